/*
 * Plain holder of one photo's paths and effect. The effect is kept as a drawable, a name and an
 * index, each with its own setter and none derived from another.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model;

import android.graphics.drawable.Drawable;

/**
 * One photo of the slideshow: the path shown and rendered (imagePath), the file as picked
 * (originalPath), the cropped or filtered output (croppedPath), its album, and
 * the transition that follows it.
 */
public class MediaItem {
    public String imagePath;
    public String folderName;
    private String originalPath;
    private String croppedPath;
    private Drawable effectDrawable;
    /**
     * Starts empty rather than null, so getEffectName and getEffect return "" for a photo with no
     * effect.
     */
    private String effectName = "";
    private int effectIndex;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCroppedPath() {
        return croppedPath;
    }

    public void setCroppedPath(String croppedPath) {
        this.croppedPath = croppedPath;
    }

    /**
     * Null until setEffectDrawable is called.
     */
    public Drawable getDrawable() {
        return effectDrawable;
    }

    public void setEffectDrawable(Drawable drawable) {
        this.effectDrawable = drawable;
    }

    public String getEffectName() {
        return effectName;
    }

    /**
     * Returns the same field as getEffectName.
     */
    public String getEffect() {
        return effectName;
    }

    public void setEffectName(String name) {
        this.effectName = name;
    }

    public void setEffectIndex(int index) {
        this.effectIndex = index;
    }
}

package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model;

import android.graphics.drawable.Drawable;

/**
 * One photo of the slideshow: the path shown and rendered (imagePath, also called path), the
 * file as picked (originalPath, also filePath), the cropped or filtered output (croppedPath, also
 * outputPath), its album, and the transition that follows it.
 */
public class MediaItem {
    public String imagePath;
    public String folderName;
    private String originalPath;
    private String croppedPath;
    private Drawable effectDrawable;
    private String effectName;
    private int effectIndex;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPath() {
        return imagePath;
    }

    public void setPath(String path) {
        this.imagePath = path;
    }

    public String getFilePath() {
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

    public void setOutputPath(String outputPath) {
        this.croppedPath = outputPath;
    }

    public Drawable getDrawable() {
        return effectDrawable;
    }

    public void setEffectDrawable(Drawable drawable) {
        this.effectDrawable = drawable;
    }

    public String getEffect() {
        return effectName;
    }

    public String getName() {
        return effectName;
    }

    public void setEffectName(String name) {
        this.effectName = name;
    }

    public int getEffectIndex() {
        return effectIndex;
    }

    public void setEffectIndex(int index) {
        this.effectIndex = index;
    }
}

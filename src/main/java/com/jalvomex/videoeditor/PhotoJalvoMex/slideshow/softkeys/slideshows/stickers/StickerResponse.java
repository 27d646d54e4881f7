/*
 * Gson root of the sticker feed; its stickers_new array fills the category list, which stays null
 * if the key is missing.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StickerResponse {

    @Expose
    @SerializedName("stickers_new")
    private ArrayList<StickerCategory> stickers = null;

    public ArrayList<StickerCategory> getStickers() {
        return stickers;
    }

}

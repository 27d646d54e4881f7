/*
 * Maps one sticker category from JSON through Gson, using the keys id, cat_title, cat_thumbnail
 * and cat_list, where cat_list holds the category's stickers. The fields are read-only after
 * parsing, and items stays null when cat_list is absent.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StickerCategory {


    @Expose
    @SerializedName("id")
    private String categoryId;
    @Expose
    @SerializedName("cat_title")
    private String title;
    @Expose
    @SerializedName("cat_thumbnail")
    private String thumbnail;

    @Expose
    @SerializedName("cat_list")
    private ArrayList<StickerItem> items = null;

    public ArrayList<StickerItem> getItems() {
        return items;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }
}

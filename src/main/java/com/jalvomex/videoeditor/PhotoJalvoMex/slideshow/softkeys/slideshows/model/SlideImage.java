/*
 * Gson-mapped record for one slide image. The JSON keys id and image_url fill the two fields,
 * which are read-only from outside; @Expose keeps them in when Gson excludes unannotated fields.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SlideImage {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}

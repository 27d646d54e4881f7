/*
 * Gson-mapped payload holding two lists of slide images, read from the JSON keys start_slides and
 * end_slides.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SlideshowData {
    @SerializedName("end_slides")
    @Expose
    private java.util.List<SlideImage> endSlides = null;
    @SerializedName("start_slides")
    @Expose
    private List<SlideImage> startSlides = null;

    /**
     * Returns null when the JSON lacked end_slides, because the field starts null and Gson leaves
     * absent keys untouched.
     */
    public List<SlideImage> getEndSlides() {
        return endSlides;
    }


    public List<SlideImage> getStartSlides() {
        return startSlides;
    }


}

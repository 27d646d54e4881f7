/*
 * Retrofit interface whose one call fetches slides.json, relative to the client's base URL, parsed
 * into SlideshowData.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.network;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.SlideshowData;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SlidesApi {
    @GET("slides.json")
    Call<SlideshowData> loadSlides();
}

/*
 * Retrofit endpoint that fetches stickers.json relative to the client's base URL.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers;

import retrofit2.Call;
import retrofit2.http.GET;

public interface StickerService {

    @GET("stickers.json")
    Call<StickerResponse> fetchStickers();
}

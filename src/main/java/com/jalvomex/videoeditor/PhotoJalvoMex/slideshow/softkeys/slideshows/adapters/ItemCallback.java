/*
 * Generic callback that receives a tapped view together with its data of type T.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.view.View;

public interface ItemCallback<T> {
 void onItemSelected(View view, T data);
}

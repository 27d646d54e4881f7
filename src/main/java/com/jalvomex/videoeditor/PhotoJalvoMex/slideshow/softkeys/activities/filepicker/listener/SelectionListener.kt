/*
 * Callback contract for reacting when a media item is picked or unpicked in a picker list.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.listener

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.model.MediaItem

interface SelectionListener {
    fun onItemSelected(mediaItem: MediaItem)
    fun onItemDeselected(mediaItem: MediaItem)
}

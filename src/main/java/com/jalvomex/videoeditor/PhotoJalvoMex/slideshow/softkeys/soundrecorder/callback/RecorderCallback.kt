/*
 * Callback for the start and stop of a recording.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.soundrecorder.callback

interface RecorderCallback {

    fun onStart()

    fun onStop()
}

/*
 * Serializable so the playback dialog can receive it through its argument Bundle. Both fields stay
 * null until they are set, and the dialog passes filePath to MediaPlayer.setDataSource.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.soundrecorder;

import java.io.Serializable;

/**
 * The audio file a playback dialog plays: its path and the name shown above the controls.
 */
public class PlaybackInfo implements Serializable {

    private String filePath;
    private String name;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

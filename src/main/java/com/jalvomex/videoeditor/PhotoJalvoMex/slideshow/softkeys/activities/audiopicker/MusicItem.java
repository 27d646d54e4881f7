/*
 * Plain serializable holder for one audio track's title, artist, file path, text duration and
 * millisecond duration, filled through setters and read through getters.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.audiopicker;

import java.io.Serializable;

public class MusicItem implements Serializable {

    private long id;
    private String title;
    private String artist;
    /**
     * Text form of the length; it is set apart from durationMs, and nothing here keeps the two in
     * step.
     */
    private String duration;
    private String path;
    private String url;
    /**
     * Boxed, so it stays null until setDurationMs is called, and a caller unboxing it must check
     * first.
     */
    private Long durationMs;


    public String getPath() {
        return path;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurationMs(Long millis) {
        durationMs = millis;
    }

    public void setTitle(String t) {
        title = t;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getDuration() {
        return duration;
    }

    public Long getDurationMs() {
        return durationMs;
    }

    @Override
    public String toString() {
        // Labels differ from field names: path prints as "data" and artist as "album_name";
        // durationMs is not printed.
        return "ObMyMusic{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", album_name='" + artist + '\'' +
                ", duration='" + duration + '\'' +
                ", data='" + path + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}

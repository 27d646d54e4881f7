package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.audiopicker;

import java.io.Serializable;

/**
 * Implements Serializable, so every field must stay serializable; all are String, long or Long.
 */
public class MusicItem implements Serializable {

    private long id;
    private String title;
    private String album;
    private String duration;
    private String path;
    private String url;
    private Long albumId;


    public String getPath() {
        return path;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setAlbumId(Long id) {
        albumId = id;
    }

    public void setTitle(String t) {
        title = t;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public String getDuration() {
        return duration;
    }

    public Long getAlbumId() {
        return albumId;
    }

    @Override
    public String toString() {
        // Labels differ from field names: path prints as "data" and album as "album_name"; albumId
        // is not printed.
        return "ObMyMusic{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", album_name='" + album + '\'' +
                ", duration='" + duration + '\'' +
                ", data='" + path + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}

/*
 * A mutable record of one track in the music list. The title is fixed at construction, while the
 * path and the downloaded flag have separate setters. A caller that marks a download as done
 * therefore has to change both. Nothing here ties the two values together.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows;

/**
 * One track of the music list: its title, and its path, which is the download URL until the
 * track is downloaded and the cached file after.
 */
public class MusicItem {
    private final String title;
    private String path;
    private boolean downloaded;

    public MusicItem(String title, String path, boolean downloaded) {
        this.title = title;
        this.path = path;
        this.downloaded = downloaded;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}

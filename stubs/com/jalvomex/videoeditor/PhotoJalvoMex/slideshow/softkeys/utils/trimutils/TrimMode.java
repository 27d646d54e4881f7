/* Stand-in for the outside video-trimmer library (not served): how the range may be chosen. */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.utils.trimutils;

public enum TrimMode {
    /** Any start and end inside the video. */
    DEFAULT
}

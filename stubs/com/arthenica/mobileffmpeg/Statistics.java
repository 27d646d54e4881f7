/* Stand-in for mobile-ffmpeg's Statistics: the progress of a run, read from ffmpeg's "time=" reports. */
package com.arthenica.mobileffmpeg;

/**
 * Holds only the processed time; mobile-ffmpeg's Statistics also carries frame, size, bitrate and
 * speed figures.
 */
public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /** Processed media time in milliseconds. */
    public int getTime() {
        return time;
    }
}

/* Stand-in for mobile-ffmpeg's Statistics: the progress of a run, read from ffmpeg's "time=" reports. */
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final long executionId;
    private final int time;

    public Statistics(long executionId, int time) {
        this.executionId = executionId;
        this.time = time;
    }

    /** Processed media time in milliseconds. */
    public int getTime() {
        return time;
    }
}

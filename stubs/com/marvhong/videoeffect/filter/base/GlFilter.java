/* Stand-in for the videoeffect library's GlFilter: here a filter is an FFmpeg filter graph. */
package com.marvhong.videoeffect.filter.base;

public class GlFilter {
    private final String ffmpegFilter;

    public GlFilter(String ffmpegFilter) {
        this.ffmpegFilter = ffmpegFilter;
    }

    public String getFfmpegFilter() {
        return ffmpegFilter;
    }
}

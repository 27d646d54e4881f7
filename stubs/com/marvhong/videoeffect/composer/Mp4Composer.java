/*
 * Stand-in for the videoeffect library's Mp4Composer (not served; the real one encodes through
 * OpenGL ES and MediaCodec): writes the source video through the filter with the system's ffmpeg
 * (/usr/bin/ffmpeg) and reports progress, completion or failure to the listener on the main looper.
 */
package com.marvhong.videoeffect.composer;

import android.os.Handler;
import android.os.Looper;

import com.marvhong.videoeffect.filter.base.GlFilter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Mp4Composer {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");

    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onFailed(Exception exception);
    }

    private final String srcPath;
    private final String destPath;
    private GlFilter filter = new GlFilter("null");
    private Listener listener;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer filter(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Process process = new ProcessBuilder("/usr/bin/ffmpeg", "-nostdin", "-y", "-i", srcPath,
                        "-vf", filter.getFfmpegFilter(), destPath).redirectErrorStream(true).start();
                BufferedReader log = new BufferedReader(new InputStreamReader(process.getInputStream()));
                double duration = 0;
                String line;
                while ((line = log.readLine()) != null) {
                    for (String part : line.split("\r")) {
                        Matcher d = DURATION.matcher(part);
                        if (duration == 0 && d.find()) duration = seconds(d);
                        Matcher t = TIME.matcher(part);
                        if (duration > 0 && t.find() && listener != null) {
                            double progress = Math.min(1.0, seconds(t) / duration);
                            main.post(() -> listener.onProgress(progress));
                        }
                    }
                }
                int rc = process.waitFor();
                if (listener == null) return;
                if (rc == 0) main.post(listener::onCompleted);
                else main.post(() -> listener.onFailed(new IOException("ffmpeg exited with " + rc)));
            } catch (Exception e) {
                if (listener != null) main.post(() -> listener.onFailed(e));
            }
        }, "mp4composer").start();
        return this;
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }
}

/*
 * Stand-in for mobile-ffmpeg's FFmpeg (the library is not served and loads a native library).
 * executeAsync hands the same arguments to the system's ffmpeg (/usr/bin/ffmpeg, with -nostdin as
 * the library has no console), reports its progress ("time=" in its log) to Config's statistics
 * callback and its exit code to the ExecuteCallback, both on the main looper.
 * Debian's ffmpeg has no AMR-NB encoder, so a command whose output (the last argument) ends in
 * ".amr" writes a temporary WAV instead, which sox (/usr/bin/sox) encodes as 8 kHz mono AMR-NB;
 * sox's exit code is reported and the WAV deleted.
 */
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final String TAG = "mobile-ffmpeg";
    private static final String EXECUTABLE = "/usr/bin/ffmpeg";
    private static final String SOX = "/usr/bin/sox";
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static final AtomicLong nextId = new AtomicLong(3000);

    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long id = nextId.getAndIncrement();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int rc = run(arguments, main);
            main.post(() -> callback.apply(id, rc));
        }, "ffmpeg-" + id).start();
        return id;
    }

    private static int run(String[] arguments, Handler main) {
        String output = arguments[arguments.length - 1];
        if (!output.endsWith(".amr")) return ffmpeg(arguments, main);
        File wav = null;
        try {
            wav = File.createTempFile("amr-", ".wav");
            String[] toWav = arguments.clone();
            toWav[toWav.length - 1] = wav.getPath();
            int rc = ffmpeg(toWav, main);
            if (rc != 0) return rc;
            return exec(Arrays.asList(SOX, wav.getPath(), "-r", "8000", "-c", "1", "-t", "amr-nb", output), main);
        } catch (IOException e) {
            Log.e(TAG, "no temporary WAV for " + output, e);
            return 1;
        } finally {
            if (wav != null) wav.delete();
        }
    }

    private static int ffmpeg(String[] arguments, Handler main) {
        List<String> command = new ArrayList<>();
        command.add(EXECUTABLE);
        command.add("-nostdin");
        for (String a : arguments) command.add(a);
        return exec(command, main);
    }

    private static int exec(List<String> command, Handler main) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            BufferedReader log = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = log.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                report(line.toString(), main);
                line.setLength(0);
            }
            report(line.toString(), main);
            return process.waitFor();
        } catch (Exception e) {
            Log.e(TAG, command.get(0) + " could not run", e);
            return 1;
        }
    }

    private static void report(String line, Handler main) {
        if (line.isEmpty()) return;
        Log.d(TAG, line);
        Matcher m = TIME.matcher(line);
        if (!m.find()) return;
        // The stub reports only the elapsed time, whereas mobile-ffmpeg's Statistics also carry
        // frame number, fps, size, bitrate and speed; for example, time=00:01:02.5 gives
        // ((0*60+1)*60+2)*1000+500 = 62500 ms, with the fraction padded to three digits.
        int ms = ((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 60
                + Integer.parseInt(m.group(3))) * 1000 + Integer.parseInt((m.group(4) + "00").substring(0, 3));
        Statistics statistics = new Statistics(ms);
        Config.lastStatistics = statistics;
        StatisticsCallback cb = Config.statisticsCallback;
        if (cb != null) main.post(() -> cb.apply(statistics));
    }
}

/*
 * Stand-in for the outside video-trimmer library's trimming screen (not served): previews the
 * video, lets the user pick a start and an end with two seek bars, cuts that range with ffmpeg
 * and returns the new file's path (VideoTrimmer.getResult).
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.utils.trimutils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrimVideoActivity extends AppCompatActivity {
    public SeekBar startBar;
    public SeekBar endBar;
    public Button trimButton;
    private TextView rangeText;
    private String inputPath;
    private File copy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        VideoView videoView = new VideoView(this);
        rangeText = new TextView(this);
        startBar = new SeekBar(this);
        endBar = new SeekBar(this);
        trimButton = new Button(this);
        trimButton.setText("Trim");
        root.addView(videoView, new LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(rangeText);
        root.addView(startBar);
        root.addView(endBar);
        root.addView(trimButton);
        setContentView(root);

        Uri uri = Uri.parse(getIntent().getStringExtra(VideoTrimmer.EXTRA_URI));
        inputPath = localPath(uri);
        int duration = inputPath == null ? 0 : probeDurationMs(inputPath);
        startBar.setMax(duration);
        endBar.setMax(duration);
        endBar.setProgress(duration);
        SeekBar.OnSeekBarChangeListener keepOrder = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (bar == startBar && progress > endBar.getProgress()) endBar.setProgress(progress);
                if (bar == endBar && progress < startBar.getProgress()) startBar.setProgress(progress);
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                videoView.seekTo(bar.getProgress());
            }
        };
        startBar.setOnSeekBarChangeListener(keepOrder);
        endBar.setOnSeekBarChangeListener(keepOrder);
        showRange();
        if (inputPath != null) {
            videoView.setVideoPath(inputPath);
            videoView.setOnPreparedListener(mp -> videoView.start());
        }
        trimButton.setOnClickListener(v -> trim());
    }

    private void showRange() {
        rangeText.setText(String.format(Locale.US, "%.1f s - %.1f s", startBar.getProgress() / 1000.0,
                endBar.getProgress() / 1000.0));
    }

    private void trim() {
        int start = startBar.getProgress(), end = endBar.getProgress();
        if (inputPath == null || end <= start) {
            Toast.makeText(this, "Select a longer range", Toast.LENGTH_SHORT).show();
            return;
        }
        String dir = getIntent().getStringExtra(VideoTrimmer.EXTRA_DIR);
        File outDir = dir == null ? getCacheDir() : new File(dir);
        outDir.mkdirs();
        String name = getIntent().getStringExtra(VideoTrimmer.EXTRA_NAME);
        String output = new File(outDir, (name == null ? "trimmed_" + System.currentTimeMillis() : name) + ".mp4").getPath();
        trimButton.setEnabled(false);
        FFmpeg.executeAsync(new String[]{"-y", "-ss", String.format(Locale.US, "%.3f", start / 1000.0), "-i", inputPath,
                "-t", String.format(Locale.US, "%.3f", (end - start) / 1000.0), output}, (id, rc) -> {
            trimButton.setEnabled(true);
            if (rc != Config.RETURN_CODE_SUCCESS) {
                Toast.makeText(this, "Trim failed", Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(Activity.RESULT_OK, new Intent().putExtra(VideoTrimmer.EXTRA_RESULT, output));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (copy != null) copy.delete();
    }

    /** A file Uri or path as it is; any other Uri is copied to the cache so ffmpeg can read it. */
    private String localPath(Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return uri.getPath();
        copy = new File(getCacheDir(), "trim_input_" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return copy.getPath();
        } catch (Exception e) {
            TrimLogger.log("cannot read " + uri + ": " + e);
            return null;
        }
    }

    private static int probeDurationMs(String path) {
        Pattern duration = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+)\\.(\\d+)");
        try {
            Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-nostdin", "-i", path).redirectErrorStream(true).start();
            BufferedReader log = new BufferedReader(new InputStreamReader(p.getInputStream()));
            int ms = 0;
            for (String line; (line = log.readLine()) != null; ) {
                Matcher m = duration.matcher(line);
                if (ms == 0 && m.find()) {
                    ms = ((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 60
                            + Integer.parseInt(m.group(3))) * 1000 + Integer.parseInt((m.group(4) + "00").substring(0, 3));
                }
            }
            p.waitFor();
            return ms;
        } catch (Exception e) {
            TrimLogger.log("cannot probe " + path + ": " + e);
            return 0;
        }
    }
}

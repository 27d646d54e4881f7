/*
 * Lets the user pick a time range of an audio file, preview it and save it as a new file. The
 * range seekbar writes static startTime and endTime in milliseconds, which playback, the polling
 * thread and the cut all read. On reaching endTime, the polling thread jumps to the track's end so
 * the completion listener returns to startTime. Saving maps both times to byte offsets by
 * proportion and copies that span, while a loader thread draws the file's bytes as a waveform.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.audiopicker.mymp3cutter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SelectSectionActivity extends AppCompatActivity {

    /**
     * Static, so the range outlives a single instance of this screen; values are milliseconds,
     * written only by onRangeChanged and 0 by default.
     */
    private static long startTime;
    private static long endTime;
    /**
     * The last start value sought to; onRangeChanged uses it to tell a moved start thumb from a
     * moved end thumb.
     */
    private static long lastSeekTime = -1;

    // UI
    private Toolbar toolbar;
    private ImageView playPauseButton;
    private TextView startLabel;
    private TextView endLabel;
    private TextView durationLabel;
    private Button selectButton;
    private CrystalRangeSeekbar rangeSeekbar;
    private AudioWaveformView waveformView;

    // Player + file
    private MediaPlayer mediaPlayer;
    /**
     * Polls for the section end while playing; null until the first play.
     */
    private Thread playRemainder;
    private File audioFile;
    private Uri audioUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_section);

        Intent intent = getIntent();
        String fileName = intent.getStringExtra(getResources().getString(R.string.music_file_name));
        audioUri = Uri.parse(intent.getStringExtra(getResources().getString(R.string.selected_song_uri)));
        long duration = intent.getLongExtra(getResources().getString(R.string.duration), 0);

        bindViews();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(fileName);

        durationLabel.setText(formatTime(duration));
        mediaPlayer = new MediaPlayer();

        // Treats the URI string as a file path; its byte length drives both the cut offsets and
        // the waveform, and File.length gives 0 for a path that does not exist.
        audioFile = new File(audioUri.toString());
        final long audioSize = audioFile.length();

        rangeSeekbar.setMinValue(0);
        rangeSeekbar.setMaxValue(duration);
        // The lambda reads playRemainder on each click, so a pause interrupts the thread started
        // by the latest play.
        playPauseButton.setOnClickListener(view -> togglePlayback(duration, playRemainder, view));
        // audioSize is captured once here, so the cut scales against the file size at creation.
        selectButton.setOnClickListener(view -> cutAndSave(duration, audioSize, fileName, view));
        rangeSeekbar.setOnRangeSeekbarChangeListener(this::onRangeChanged);
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar_select_section);
        playPauseButton = findViewById(R.id.imageViewPlayPauseSelectSection);
        startLabel = findViewById(R.id.textViewStart);
        endLabel = findViewById(R.id.textViewEnd);
        durationLabel = findViewById(R.id.textViewDurationSelectSection);
        selectButton = findViewById(R.id.buttonSelectSection);
        rangeSeekbar = findViewById(R.id.rangeSeekbar);
        waveformView = findViewById(R.id.audioWaveform);
    }

    /**
     * Runs on a background thread and polls the player position until it reaches endTime, or
     * returns once interrupted by a pause or by the player's release.
     */
    private void replaySection(long duration) {
        while (mediaPlayer.getCurrentPosition() < endTime) {
            if (Thread.interrupted()) return;
        }
        // Seeking to one millisecond before the end and playing lets the completion listener fire,
        // which resets the button and seeks back to startTime.
        mediaPlayer.pause();
        mediaPlayer.seekTo((int) duration - 1);
        mediaPlayer.start();
    }

    private void togglePlayback(long duration, Thread thread, View view) {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo((int) startTime);
            mediaPlayer.start();
            playPauseButton.setImageResource(R.drawable.ic_media_pause);

            playRemainder = new Thread(() -> replaySection(duration));
            playRemainder.start();

        } else {
            mediaPlayer.pause();
            if (thread != null) {
                thread.interrupt();
            }
            playPauseButton.setImageResource(R.drawable.ic_media_play);
        }
    }

    private void cutAndSave(long duration, long audioSize, String fileName, View view) {

        // Maps times to bytes by proportion, e.g. duration 200,000 ms and size 4,000,000 bytes put
        // startTime 50,000 at byte 1,000,000.
        long startByte = scaleOffset(startTime, duration, audioSize);
        long endByte = scaleOffset(endTime, duration, audioSize);
        long numBytes = endByte - startByte;

        try {
            String outputFile = createOutputFile(fileName);
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(audioFile));
            bis.skip(startByte);

            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(new File(outputFile))
            );

            // Copies one byte per iteration through the buffered streams, exactly numBytes times;
            // a zero or negative count leaves the created file empty.
            while (numBytes-- > 0) {
                bos.write(bis.read());
            }

            bis.close();
            bos.close();

            // Closes the screen only when the copy succeeded; on an exception the stack trace is
            // printed and the screen stays open.
            finish();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onRangeChanged(Number minValue, Number maxValue) {
        // The casts assume the seekbar reports Long values; any other Number type throws
        // ClassCastException.
        startLabel.setText(formatTime((Long) minValue));
        endLabel.setText(formatTime((Long) maxValue));

        startTime = (Long) minValue;
        endTime = (Long) maxValue;

        // A changed start seeks there; an unchanged start means the end thumb moved, so it seeks
        // five seconds before the end, e.g. end 60,000 ms seeks to 55,000.
        if (lastSeekTime != startTime) {
            mediaPlayer.seekTo((int) startTime);
            lastSeekTime = startTime;
        } else {
            mediaPlayer.seekTo((int) endTime - 5000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Order matters: the polling thread ends first, then stop, reset and release; the player
        // cannot be used after release.
        endReplay();
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag makes onResume reload and redraw the waveform.
        AudioWaveformView.drawn = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AudioWaveformView.drawn) {
            new WaveformLoader().start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Releases and replaces the player made in onCreate or by the last onStart, so the button
        // shows play; prepare() blocks until the source is ready.
        endReplay();
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this::onPlaybackCompleted);
        playPauseButton.setImageResource(R.drawable.ic_media_play);

        try {
            mediaPlayer.setDataSource(this, audioUri);
            mediaPlayer.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Interrupts the polling thread and waits for it, so it no longer reads the player.
     */
    private void endReplay() {
        if (playRemainder == null) return;
        playRemainder.interrupt();
        try {
            playRemainder.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when playback reaches the end, including after replaySection's jump, and readies the
     * next play at the section start.
     */
    private void onPlaybackCompleted(MediaPlayer player) {
        playPauseButton.setImageResource(R.drawable.ic_media_play);
        mediaPlayer.seekTo((int) startTime);
    }

    /**
     * The path is external storage plus /Music/MyMp3Cutter/, with MyMp3Cutter prefixed directly to
     * fileName; an existing file is left by createNewFile and then overwritten by the copy.
     */
    String createOutputFile(String fileName) throws IOException {
        String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Music/MyMp3Cutter/MyMp3Cutter" + fileName;

        File file = new File(outputPath);
        file.getParentFile().mkdirs();
        file.createNewFile();

        return outputPath;
    }

    /**
     * Linear scaling, time divided by duration times size; a duration of 0 throws
     * ArithmeticException.
     */
    long scaleOffset(long time, long duration, long size) {
        return (time * size / duration);
    }

    /**
     * Formats as mm:ss with no hour part, e.g. 125,000 ms gives 02:05 and 3,700,000 ms gives
     * 61:40; anything under one second gives 00:00.
     */
    public String formatTime(long millis) {
        if (millis == 0) return "00:00";

        long total = millis / 1000;
        long minutes = total / 60;
        long seconds = total % 60;

        String ms = minutes + "";
        String ss = seconds + "";

        return (minutes < 10 ? "0" + minutes : ms)
                + ":" +
                (seconds < 10 ? "0" + seconds : ss);
    }

    /**
     * Reads each byte of audioFile into an int array, one value from 0 to 255 per element, then
     * redraws until the view reports a posted frame.
     */
    public class WaveformLoader extends Thread {
        @Override
        public void run() {
            super.run();

            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(audioFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }

            int[] audioIntArray = new int[(int) audioFile.length()];

            for (int i = 0; i < audioIntArray.length; i++) {
                try {
                    audioIntArray[i] = bis.read();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // drawWaveform returns without setting drawn while the surface has no canvas, so this
            // keeps retrying until one frame is posted.
            while (!AudioWaveformView.drawn) {
                waveformView.drawWaveform(audioIntArray);
            }
        }
    }
}

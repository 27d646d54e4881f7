/*
 * Stand-in for the outside video-trimmer library (not served): a builder that opens
 * TrimVideoActivity for a video Uri and reads the trimmed file's path from its result.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.utils.trimutils;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class VideoTrimmer {
    public static final int REQUEST_CODE = 324;
    static final String EXTRA_URI = "trim_uri";
    static final String EXTRA_NAME = "trim_name";
    static final String EXTRA_DIR = "trim_dir";
    static final String EXTRA_RESULT = "trimmed_path";

    public static Builder of(String uri) {
        return new Builder(uri);
    }

    public static String getResult(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_RESULT);
    }

    public static class Builder {
        private final String uri;
        private String outputName;
        private String outputDir;
        private TrimMode mode = TrimMode.DEFAULT;

        Builder(String uri) {
            this.uri = uri;
        }

        public Builder setOutputName(String name) {
            outputName = name;
            return this;
        }

        public Builder setOutputDir(String dir) {
            outputDir = dir;
            return this;
        }

        public Builder setMode(TrimMode mode) {
            this.mode = mode;
            return this;
        }

        public void start(Fragment fragment) {
            Intent intent = new Intent(fragment.requireContext(), TrimVideoActivity.class)
                    .putExtra(EXTRA_URI, uri)
                    .putExtra(EXTRA_NAME, outputName)
                    .putExtra(EXTRA_DIR, outputDir);
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}

/*
 * Keeps the app's working directories in static File fields and offers copy and recursive-delete
 * helpers over them. initDirectories must run first: it sets every path from the app's DCIM
 * external files directory and creates the .temp and .temp/.temp_vid folders, which getTempDir,
 * getTempImage and deleteAllTemp build on. Every delete adds the lengths of removed entries to the
 * shared totalSize counter, including deletes run on a DeleteThread. initDirectories resets that
 * counter to zero.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage;

import android.os.Environment;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.AppStorage;

import app.display.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TempFileManager {


    /**
     * Runs deleteRecursively on its own thread so the caller is not blocked; the result is not
     * reported back.
     */
    public static class DeleteThread extends Thread {
        private final File file;

        public DeleteThread(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            deleteRecursively(file);
        }
    }


    public static File externalDir;
    public static File baseDir;

    public static File projectDir;
    public static File tempDir;
    public static File tempImagesDir;
    public static File tempImages1Dir;
    public static File cropImagesDir;
    public static File tempSlideDir;
    public static File tempAudioDir;
    public static File tempVideoDir;
    public static File frameImageFile;

    public static long totalSize;

    /**
     * Copies source into dest in 1024-byte chunks until read signals the end of the stream. An
     * existing dest is overwritten.
     */
    public static void copyFile(File source, File dest) throws IOException {

        InputStream is = new FileInputStream(source);

        OutputStream os = new FileOutputStream(dest);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
        }
        is.close();
        os.close();
    }

    /* ------------------------------------------------------------------------
     * DELETE FILES
     * ------------------------------------------------------------------------ */

    public static boolean deleteRecursively(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory. Only the
        // top entry's result is returned, and the result is false for a null or missing path.
        if (file == null) {
            return false;
        }

        boolean deleted = false;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        // The call counts the child's length itself.
                        deleteRecursively(child);
                    }
                }
            }
            totalSize += file.length();
            deleted = file.delete();
        }
        return deleted;
    }

    public static boolean deletePath(String path) {
        return deleteRecursively(new File(path));
    }

    public static void deleteAllTemp() {
        try {
            // Starts one DeleteThread per top-level entry of tempDir and returns at once, so files
            // may still exist afterwards. A null tempDir or a null listing ends up in the catch.
            for (File file : tempDir.listFiles()) {
                new DeleteThread(file).start();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /* ------------------------------------------------------------------------
     * DIRECTORIES
     * ------------------------------------------------------------------------ */

    public static boolean deleteTempDir(String tempName) {
        // getTempDir creates the folder first, so this may delete a folder that was only just
        // made; it returns true once the folder is gone.
        return deleteRecursively(getTempDir(tempName));
    }

    public static File getTempDir(String tempName) {
        File dir = new File(tempDir, tempName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getTempImage(String tempName, int imageNum) {
        // Makes a numbered subfolder, not a file: image 7 becomes IMG_007, and 1234 becomes
        // IMG_1234 because %03d only pads to three digits.
        File dir = new File(getTempDir(tempName), String.format("IMG_%03d", imageNum));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /* ------------------------------------------------------------------------
     * INIT DIRECTORIES
     * ------------------------------------------------------------------------ */

    public void initDirectories(BaseApplication context) {
        totalSize = 0;
        externalDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);

        // baseDir is kept when already set, while externalDir is refreshed on every call, so a
        // base assigned elsewhere moves all the paths below.
        if (baseDir == null) {
            baseDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        }

        projectDir     = new File(baseDir, AppStorage.videoDir);

        tempDir  = new File(baseDir, ".temp");
        tempImagesDir    = new File(baseDir, ".temp_images");
        tempImages1Dir   = new File(baseDir, ".temp_images1");
        cropImagesDir    = new File(baseDir, ".crop_images");
        tempSlideDir     = new File(baseDir, ".temp_slide");
        tempAudioDir     = new File(baseDir, ".temp_audio");
        tempVideoDir     = new File(tempDir, ".temp_vid");
        frameImageFile   = new File(baseDir, ".frame.png");

        // Only these two folders are created here; the other fields stay bare paths until
        // something makes them.
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        if (!tempVideoDir.exists()) {
            tempVideoDir.mkdirs();
        }

    }


}

/*
 * Holds process-wide state in public static fields that other code reads and writes directly:
 * media folder paths, lists of media items and paths, a selected position and the screen
 * dimensions. It also has one helper that loads the banner ad. These values live as long as the
 * process, so a value set on one screen is still there on the next.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;

public class AppStorage {
    public static String audioDir = "/Example_Studio/audio/";
    public static ArrayList<File> audioFiles = new ArrayList<>();
    public static String gifDir = "/Example_Studio/gif/";
    public static ArrayList<?> gifItems = new ArrayList<>();
    public static String imageDir = "/Example_Studio/images/";
    public static int screenWidth = 0;
    public static ArrayList<?> imageItems = new ArrayList<>();
    public static ArrayList<String> mediaPaths = new ArrayList<>();
    public static int selectedPosition = 0;
    public static String videoDir = "/Example_Studio/video/";
    public static int screenHeight = 0;
    public static ArrayList<?> videoItems = new ArrayList<>();

    /**
     * Does nothing for purchased users. Otherwise it expects a view with id adView in the
     * activity's current layout; if that view is missing, the exception is caught inside the try
     * and only printed. The view is made visible only from onAdLoaded, so until an ad arrives it
     * keeps whatever visibility the layout gives it.
     */
    public static void loadBannerAd(Activity activity) {
        if (!PreferenceHelper.isPurchased(activity)) {
            try {
                final AdView adView = activity.findViewById(R.id.adView);
                adView.loadAd(new AdRequest.Builder().build());
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

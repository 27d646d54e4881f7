/*
 * Uses one context for two separate jobs: showing a one-button thank-you alert, and asking
 * ConnectivityManager about the active network.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

/** Thanks the user for a good rating; also tells whether the device is online. */
public class ThankYouDialog {
    private final Context context;

    public ThankYouDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        // The Ok button has a null listener, so tapping it only dismisses the alert.
        new AlertDialog.Builder(context)
                .setTitle("Thank you!")
                .setMessage("Thanks for rating us.")
                .setPositiveButton("Ok", null)
                .show();
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False both when there is no active network at all and when one exists but is not yet
        // connected.
        return info != null && info.isConnected();
    }
}

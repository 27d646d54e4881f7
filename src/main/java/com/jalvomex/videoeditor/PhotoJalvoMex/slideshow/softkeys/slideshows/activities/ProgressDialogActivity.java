/*
 * Base activity holding an optional progress dialog that is closed when the activity is destroyed.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

public class ProgressDialogActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers subclasses that never create a dialog, and isShowing() skips one
        // already closed.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}

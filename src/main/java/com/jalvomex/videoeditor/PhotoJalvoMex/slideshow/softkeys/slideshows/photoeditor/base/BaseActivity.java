/*
 * Base activity that adds small helpers to AppCompatActivity: dismissing a progress dialog,
 * switching to a title-less full-screen window, asking for one runtime permission and showing
 * short messages. Permission requests go out under request code 52. The answer comes back through
 * onRequestPermissionsResult to the overridable onPermissionResult hook, so a subclass gets one
 * callback per permission it asked for.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.photoeditor.base;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;

public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    protected void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void onPermissionResult(boolean granted, String permission) {
    }

    /**
     * requestWindowFeature must run before the content view is set, so call this early in
     * onCreate, ahead of setContentView.
     */
    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Returns the current grant state at once; a false result also starts the system request, and
     * its answer arrives later through onPermissionResult.
     */
    public boolean checkPermission(String permission) {
        boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 52);
        }
        return granted;
    }

    /**
     * Snackbar needs a view to anchor to, so the Toast is used only when android.R.id.content
     * gives no view.
     */
    protected void showMessage(String message) {
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            Snackbar.make(contentView, message, Snackbar.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 52 && grantResults.length > 0) {
            // checkPermission asks for one permission at a time under code 52, so only the first
            // entry is reported. An interrupted request has none, and reports nothing.
            onPermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
        }
    }
}

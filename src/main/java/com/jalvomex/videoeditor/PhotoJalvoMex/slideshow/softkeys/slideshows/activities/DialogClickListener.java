/*
 * Click listener for dialog buttons whose onClick does nothing, so pressing the button only closes
 * the dialog.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}

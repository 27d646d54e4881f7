/*
 * Shows a progress dialog with no title, a transparent background and an indeterminate spinner
 * tinted with the app's primary color. The dialog cannot be cancelled by touch, and the back and
 * search keys are swallowed, so it stays up until code dismisses it.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.progress;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public class ProgressDialogFragment extends DialogFragment {
    static final public String TAG = ProgressDialogFragment.class.getSimpleName();

    /**
     * Creates a new instance of ProgressDialogFragment.
     */
    static public ProgressDialogFragment newInstance() {
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        // The Bundle is empty, so no values reach the fragment.
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This runs in onCreateDialog, before DialogFragment sets the view as the dialog content,
        // because window features must be requested before content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Returning true consumes the key. Both the down and the up events reach this listener
            // and are swallowed.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH)
                return true;
            return false;
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstance) {
        // With a null parent, the layout params of the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_progress_dialog, null, false);

        ProgressBar progressBar = view.findViewById(R.id.progress);
        // SRC_IN paints the spinner's shape in the given color and keeps the drawable's own alpha.
        progressBar.getIndeterminateDrawable().setColorFilter(requireContext().getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        return view;
    }

}

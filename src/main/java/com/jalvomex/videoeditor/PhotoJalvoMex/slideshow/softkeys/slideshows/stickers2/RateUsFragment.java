/*
 * Shows a five-star rating dialog whose listener labels the chosen rating and reacts to it: one or
 * two stars show a short toast, three to five open a ThankYouDialog. The close image dismisses the
 * dialog whether or not a rating was given.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.ThankYouDialog;

public class RateUsFragment extends DialogFragment {
    RatingBar ratingBar;
    TextView resultText;
    /**
     * Last rating as a whole number of stars; 0 until the user changes the bar.
     */
    int rating = 0;
    ImageView noThanksButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate_us, container, false);

        ratingBar = view.findViewById(R.id.ratingbar);
        // Fixes the bar at five stars, matching cases 1 to 5 in the listener.
        ratingBar.setNumStars(5);
        resultText = view.findViewById(R.id.result_tv);

        noThanksButton = view.findViewById(R.id.noThanks);
        noThanksButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rate, boolean b) {
                // The cast drops any fraction, so 3.5 counts as 3; a rating of 0 matches no case
                // and leaves the text unchanged.
                rating = (int) rate;
                // Each case sets its own label; low ratings only get a toast, while high ratings
                // open a dialog.
                switch (rating) {
                    case 1:
                        Toast.makeText(getActivity(), "Thanks...", Toast.LENGTH_SHORT).show();
                        resultText.setText("Very bad");
                        break;
                    case 2:
                        Toast.makeText(getActivity(), "Thanks...", Toast.LENGTH_SHORT).show();
                        resultText.setText("Need some improvement");
                        break;
                    case 3:
                        // A new ThankYouDialog is built on the hosting activity each time a rating
                        // of three or more is chosen.
                        ThankYouDialog thankYouDialog = new ThankYouDialog(getActivity());
                        resultText.setText("Good");
                        thankYouDialog.showDialog();
                        break;
                    case 4:
                        ThankYouDialog thankYouDialog2 = new ThankYouDialog(getActivity());
                        resultText.setText("Great");
                        thankYouDialog2.showDialog();
                        break;
                    case 5:
                        ThankYouDialog thankYouDialog1 = new ThankYouDialog(getActivity());
                        resultText.setText("Awesome. I love it");
                        thankYouDialog1.showDialog();
                        break;
                }
            }
        });
        return view;
    }
}

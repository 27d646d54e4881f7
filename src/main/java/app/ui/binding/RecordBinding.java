/*
 * Binds the fragment_record layout, whose RelativeLayout root holds the pause and record buttons,
 * a chronometer, a progress bar and a status text. inflate creates the tree, optionally attaches
 * it, and then calls bind. bind looks up five children by id and stops with a NullPointerException
 * naming the first one not found. The root itself is also exposed as containerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class RecordBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final Button pauseButton;
    @NonNull
    public final FloatingActionButton recordButton;
    @NonNull
    public final Chronometer chronometer;
    /**
     * Same object as rootView; it is public, while rootView is reachable only through getRoot.
     */
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final ProgressBar recordProgressBar;
    @NonNull
    public final TextView statusText;

    private RecordBinding(@NonNull RelativeLayout rootView, @NonNull Button pauseButton,
            @NonNull FloatingActionButton recordButton, @NonNull Chronometer chronometer,
            @NonNull RelativeLayout containerLayout, @NonNull ProgressBar recordProgressBar,
            @NonNull TextView statusText) {
        this.rootView = rootView;
        this.pauseButton = pauseButton;
        this.recordButton = recordButton;
        this.chronometer = chronometer;
        this.containerLayout = containerLayout;
        this.recordProgressBar = recordProgressBar;
        this.statusText = statusText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the call returns the layout root; the explicit addView below does
        // the attaching and needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_record, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RecordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnPause;
            Button pauseButton = rootView.findViewById(R.id.btnPause);
            if (pauseButton == null) {
                break missingId;
            }

            id = R.id.btnRecord;
            FloatingActionButton recordButton = rootView.findViewById(R.id.btnRecord);
            if (recordButton == null) {
                break missingId;
            }

            id = R.id.chronometer;
            Chronometer chronometer = rootView.findViewById(R.id.chronometer);
            if (chronometer == null) {
                break missingId;
            }

            // Taken from the root rather than looked up, so it can never be missing and id is left
            // unchanged. This cast runs before the last two lookups, so a root that is not a
            // RelativeLayout throws ClassCastException even if those views are also missing.
            RelativeLayout containerLayout = (RelativeLayout) rootView;

            id = R.id.recordProgressBar;
            ProgressBar recordProgressBar = rootView.findViewById(R.id.recordProgressBar);
            if (recordProgressBar == null) {
                break missingId;
            }

            id = R.id.recording_status_text;
            TextView statusText = rootView.findViewById(R.id.recording_status_text);
            if (statusText == null) {
                break missingId;
            }

            // rootView is cast a second time here and passed alongside containerLayout, so both
            // fields end up referring to the same view.
            return new RecordBinding((RelativeLayout) rootView, pauseButton, recordButton, chronometer,
                    containerLayout, recordProgressBar, statusText);
        }
        // Only a failed lookup breaks out to here, so id holds one of the five looked-up ids and
        // never a value for containerLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

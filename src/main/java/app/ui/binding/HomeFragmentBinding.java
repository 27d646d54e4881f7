/*
 * Holds typed references to the 27 child views of the fragment_home layout, whose root is a
 * ScrollView. They are fourteen ImageView buttons, three CardViews, seven LinearLayouts and three
 * TextViews. inflate creates the view tree and gives its root to bind. bind looks the children up
 * one at a time in declaration order and reaches the private constructor only when all 27 were
 * found, so a returned instance has no null fields. At the first absent view, bind throws a
 * NullPointerException whose message names that view's resource id, and no binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class HomeFragmentBinding {
    /**
     * Private and returned by getRoot; it is the rootView given to bind, cast to ScrollView. Any
     * other root type fails at that cast.
     */
    private final ScrollView rootLayout;
    /**
     * The fourteen ImageView fields below are looked up under ids spelled as the snake_case form
     * of their names. For example, btnAudioOutput comes from btn_audio_output and btnVideoToGif
     * from btn_video_to_gif.
     */
    public final ImageView btnAudioOutput;
    public final ImageView btnChangeSpeed;
    public final ImageView btnCompressVideo;
    public final ImageView btnConvertAudio;
    public final ImageView btnFilterVideo;
    public final ImageView btnMergeAudio;
    public final ImageView btnMixAudio;
    public final ImageView btnRecordAudio;
    public final ImageView btnReverseVideo;
    public final ImageView btnSplitAudio;
    public final ImageView btnTrimVideo;
    public final ImageView btnVideoOutput;
    public final ImageView btnVideoToAudio;
    public final ImageView btnVideoToGif;
    /**
     * The three CardView fields come from the ids card1, card2 and card3, which do not contain the
     * word feature.
     */
    public final CardView featureCard1;
    public final CardView featureCard2;
    public final CardView featureCard3;
    /**
     * featureLayout1 to featureLayout6 come from layout_1 to layout_6. featureLayout7 comes from
     * layout7, without the underscore, so renaming that id in the layout means changing this
     * spelling too.
     */
    public final LinearLayout featureLayout1;
    public final LinearLayout featureLayout2;
    public final LinearLayout featureLayout3;
    public final LinearLayout featureLayout4;
    public final LinearLayout featureLayout5;
    public final LinearLayout featureLayout6;
    public final LinearLayout featureLayout7;
    /**
     * introText, infoText and noteText come from the ids textView, textView1 and textView2, in
     * that order. The field names describe nothing in the ids themselves.
     */
    public final TextView introText;
    public final TextView infoText;
    public final TextView noteText;

    /**
     * Private so that the only way to get an instance is through bind, which guarantees every
     * argument is non-null.
     */
    private HomeFragmentBinding(ScrollView rootLayout,
                                ImageView btnAudioOutput,
                                ImageView btnChangeSpeed,
                                ImageView btnCompressVideo,
                                ImageView btnConvertAudio,
                                ImageView btnFilterVideo,
                                ImageView btnMergeAudio,
                                ImageView btnMixAudio,
                                ImageView btnRecordAudio,
                                ImageView btnReverseVideo,
                                ImageView btnSplitAudio,
                                ImageView btnTrimVideo,
                                ImageView btnVideoOutput,
                                ImageView btnVideoToAudio,
                                ImageView btnVideoToGif,
                                CardView featureCard1,
                                CardView featureCard2,
                                CardView featureCard3,
                                LinearLayout featureLayout1,
                                LinearLayout featureLayout2,
                                LinearLayout featureLayout3,
                                LinearLayout featureLayout4,
                                LinearLayout featureLayout5,
                                LinearLayout featureLayout6,
                                LinearLayout featureLayout7,
                                TextView introText,
                                TextView infoText,
                                TextView noteText) {
        this.rootLayout = rootLayout;
        this.btnAudioOutput = btnAudioOutput;
        this.btnChangeSpeed = btnChangeSpeed;
        this.btnCompressVideo = btnCompressVideo;
        this.btnConvertAudio = btnConvertAudio;
        this.btnFilterVideo = btnFilterVideo;
        this.btnMergeAudio = btnMergeAudio;
        this.btnMixAudio = btnMixAudio;
        this.btnRecordAudio = btnRecordAudio;
        this.btnReverseVideo = btnReverseVideo;
        this.btnSplitAudio = btnSplitAudio;
        this.btnTrimVideo = btnTrimVideo;
        this.btnVideoOutput = btnVideoOutput;
        this.btnVideoToAudio = btnVideoToAudio;
        this.btnVideoToGif = btnVideoToGif;
        this.featureCard1 = featureCard1;
        this.featureCard2 = featureCard2;
        this.featureCard3 = featureCard3;
        this.featureLayout1 = featureLayout1;
        this.featureLayout2 = featureLayout2;
        this.featureLayout3 = featureLayout3;
        this.featureLayout4 = featureLayout4;
        this.featureLayout5 = featureLayout5;
        this.featureLayout6 = featureLayout6;
        this.featureLayout7 = featureLayout7;
        this.introText = introText;
        this.infoText = infoText;
        this.noteText = noteText;
    }

    /**
     * Returns the ScrollView root that was bound, for example for a fragment to return as its
     * view.
     */
    public ScrollView getRoot() {
        return rootLayout;
    }

    /**
     * This binding has only the three-argument inflate; callers without a parent pass null and
     * false.
     */
    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The returned view is then always the ScrollView root
        // and never the parent, which bind needs for its cast. A non-null parent is still used to
        // build the root's LayoutParams.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            // Only when attachToParent is true is the root added to parent, and then parent must
            // be non-null or addView throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each findViewById searches the whole subtree under rootView, so the views may be nested at
     * any depth. If the layout repeats an id, only one matching view is returned. The variable id
     * is reassigned just before each lookup, so at every point it holds the id whose lookup is in
     * progress. When a lookup returns null, its if is skipped and control falls out of every
     * enclosing block to the throw at the end, with id still naming the view that was missing. A
     * found view of the wrong class fails with a ClassCastException at its assignment instead.
     */
    public static HomeFragmentBinding bind(View rootView) {
        // The fourteen button lookups come first, in alphabetical order of their ids; a failure
        // here leaves all cards, layouts and texts unsearched.
        int id = R.id.btn_audio_output;
        ImageView btnAudioOutput = rootView.findViewById(id);
        if (btnAudioOutput != null) {
            id = R.id.btn_change_speed;
            ImageView btnChangeSpeed = rootView.findViewById(id);
            if (btnChangeSpeed != null) {
                id = R.id.btn_compress_video;
                ImageView btnCompressVideo = rootView.findViewById(id);
                if (btnCompressVideo != null) {
                    id = R.id.btn_convert_audio;
                    ImageView btnConvertAudio = rootView.findViewById(id);
                    if (btnConvertAudio != null) {
                        id = R.id.btn_filter_video;
                        ImageView btnFilterVideo = rootView.findViewById(id);
                        if (btnFilterVideo != null) {
                            id = R.id.btn_merge_audio;
                            ImageView btnMergeAudio = rootView.findViewById(id);
                            if (btnMergeAudio != null) {
                                id = R.id.btn_mix_audio;
                                ImageView btnMixAudio = rootView.findViewById(id);
                                if (btnMixAudio != null) {
                                    id = R.id.btn_record_audio;
                                    ImageView btnRecordAudio = rootView.findViewById(id);
                                    if (btnRecordAudio != null) {
                                        id = R.id.btn_reverse_video;
                                        ImageView btnReverseVideo = rootView.findViewById(id);
                                        if (btnReverseVideo != null) {
                                            id = R.id.btn_split_audio;
                                            ImageView btnSplitAudio = rootView.findViewById(id);
                                            if (btnSplitAudio != null) {
                                                id = R.id.btn_trim_video;
                                                ImageView btnTrimVideo = rootView.findViewById(id);
                                                if (btnTrimVideo != null) {
                                                    id = R.id.btn_video_output;
                                                    ImageView btnVideoOutput = rootView.findViewById(id);
                                                    if (btnVideoOutput != null) {
                                                        id = R.id.btn_video_to_audio;
                                                        ImageView btnVideoToAudio = rootView.findViewById(id);
                                                        if (btnVideoToAudio != null) {
                                                            // Fourteenth and last button lookup: when it
                                                            // succeeds, all fourteen ImageView fields are in
                                                            // hand.
                                                            id = R.id.btn_video_to_gif;
                                                            ImageView btnVideoToGif = rootView.findViewById(id);
                                                            if (btnVideoToGif != null) {
                                                                // Reached only after all fourteen buttons were
                                                                // found. Example: if card1 is absent, 14 lookups
                                                                // succeed, the fifteenth returns null, the remaining
                                                                // twelve are skipped, and the message names card1.
                                                                id = R.id.card1;
                                                                CardView featureCard1 = rootView.findViewById(id);
                                                                if (featureCard1 != null) {
                                                                    id = R.id.card2;
                                                                    CardView featureCard2 = rootView.findViewById(id);
                                                                    if (featureCard2 != null) {
                                                                        id = R.id.card3;
                                                                        CardView featureCard3 = rootView.findViewById(id);
                                                                        if (featureCard3 != null) {
                                                                            // The seven LinearLayout lookups start here, as the
                                                                            // eighteenth of the 27 views.
                                                                            id = R.id.layout_1;
                                                                            LinearLayout featureLayout1 = rootView.findViewById(id);
                                                                            if (featureLayout1 != null) {
                                                                                id = R.id.layout_2;
                                                                                LinearLayout featureLayout2 = rootView.findViewById(id);
                                                                                if (featureLayout2 != null) {
                                                                                    id = R.id.layout_3;
                                                                                    LinearLayout featureLayout3 = rootView.findViewById(id);
                                                                                    if (featureLayout3 != null) {
                                                                                        id = R.id.layout_4;
                                                                                        LinearLayout featureLayout4 = rootView.findViewById(id);
                                                                                        if (featureLayout4 != null) {
                                                                                            id = R.id.layout_5;
                                                                                            LinearLayout featureLayout5 = rootView.findViewById(id);
                                                                                            if (featureLayout5 != null) {
                                                                                                id = R.id.layout_6;
                                                                                                LinearLayout featureLayout6 = rootView.findViewById(id);
                                                                                                if (featureLayout6 != null) {
                                                                                                    // This lookup uses layout7, not layout_7. A layout
                                                                                                    // defining layout_7 instead fails here with a
                                                                                                    // message naming layout7, provided no view with that
                                                                                                    // id exists.
                                                                                                    id = R.id.layout7;
                                                                                                    LinearLayout featureLayout7 = rootView.findViewById(id);
                                                                                                    if (featureLayout7 != null) {
                                                                                                        // The last three lookups read the TextViews.
                                                                                                        // Example: if only textView2 is missing, 26 lookups
                                                                                                        // succeed, id ends at R.id.textView2 and the
                                                                                                        // exception names it.
                                                                                                        id = R.id.textView;
                                                                                                        TextView introText = rootView.findViewById(id);
                                                                                                        if (introText != null) {
                                                                                                            id = R.id.textView1;
                                                                                                            TextView infoText = rootView.findViewById(id);
                                                                                                            if (infoText != null) {
                                                                                                                id = R.id.textView2;
                                                                                                                TextView noteText = rootView.findViewById(id);
                                                                                                                if (noteText != null) {
                                                                                                                    // Reached only when all 27 lookups returned views.
                                                                                                                    // The cast still throws a ClassCastException if the
                                                                                                                    // root is not a ScrollView.
                                                                                                                    return new HomeFragmentBinding(
                                                                                                                            (ScrollView) rootView,
                                                                                                                            btnAudioOutput,
                                                                                                                            btnChangeSpeed,
                                                                                                                            btnCompressVideo,
                                                                                                                            btnConvertAudio,
                                                                                                                            btnFilterVideo,
                                                                                                                            btnMergeAudio,
                                                                                                                            btnMixAudio,
                                                                                                                            btnRecordAudio,
                                                                                                                            btnReverseVideo,
                                                                                                                            btnSplitAudio,
                                                                                                                            btnTrimVideo,
                                                                                                                            btnVideoOutput,
                                                                                                                            btnVideoToAudio,
                                                                                                                            btnVideoToGif,
                                                                                                                            featureCard1,
                                                                                                                            featureCard2,
                                                                                                                            featureCard3,
                                                                                                                            featureLayout1,
                                                                                                                            featureLayout2,
                                                                                                                            featureLayout3,
                                                                                                                            featureLayout4,
                                                                                                                            featureLayout5,
                                                                                                                            featureLayout6,
                                                                                                                            featureLayout7,
                                                                                                                            introText,
                                                                                                                            infoText,
                                                                                                                            noteText);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last tried id into its package:id/entry name, such as one
        // ending in id/card1 in the example above.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

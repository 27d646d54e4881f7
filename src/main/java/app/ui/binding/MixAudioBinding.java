/*
 * Binds the activity_mix_audio layout, a RelativeLayout root with thirty-one child views, to typed
 * final fields. Callers get an instance from inflate, which inflates the layout and passes its
 * root on, or from bind on an existing root. bind looks the children up one by one, in the order
 * of the constructor parameters. It stops at the first missing one with a NullPointerException
 * naming it, so an instance always has every field set. Two of the views use the app's own
 * WindowedSeekBar class, and the rest are framework, AppCompat, CardView or Audience Network
 * types.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAdLayout;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.views.WindowedSeekBar;

public final class MixAudioBinding {
    /**
     * The inflated root, cast to RelativeLayout. getRoot returns it.
     */
    private final RelativeLayout rootView;
    public final FrameLayout adLayout;
    /**
     * Fields ending in 1 and 2 come in matching sets: title, start and end time, thumb icon,
     * volume bar, volume text and windowed bar. Each set is looked up under its own numbered ids.
     * Nothing in this class ties the two sets together, so each field must be wired separately.
     */
    public final TextView audioTitle1;
    public final TextView audioTitle2;
    public final RelativeLayout bottomLayout;
    public final CardView card1;
    public final TextView endTime1;
    public final TextView endTime2;
    /**
     * endTimeMixPlayer and startTimeMixPlayer, with mixPlayerSeekbar, use unnumbered ids and
     * belong to neither numbered set.
     */
    public final TextView endTimeMixPlayer;
    public final NativeAdLayout fbNativeAdContainer;
    /**
     * longest and shortest are held as separate fields from radioBtnGroup. The binding does not
     * link them, and any checked-state logic lives with the caller.
     */
    public final RadioButton longest;
    public final SeekBar mixPlayerSeekbar;
    public final CardView nativeAdContainerAd;
    public final ImageView playPauseBtn;
    public final LinearLayout playerLayout;
    public final RadioGroup radioBtnGroup;
    public final RadioButton shortest;
    public final TextView startTime1;
    public final TextView startTime2;
    public final TextView startTimeMixPlayer;
    public final TextView textView3;
    public final ImageView thumbIcon1;
    public final ImageView thumbIcon2;
    public final Toolbar toolbar;
    public final TextView tvLoadingAdLabel;
    public final TextView txtInfo;
    public final SeekBar volumeAudio1;
    public final SeekBar volumeAudio2;
    public final TextView volumeTxt1;
    public final TextView volumeTxt2;
    /**
     * The app's own view class, bound exactly like the framework views: by id, with its declared
     * type.
     */
    public final WindowedSeekBar windowedSeekbar1;
    public final WindowedSeekBar windowedSeekbar2;

    /**
     * Takes thirty-two arguments in the same order bind finds them. Many share a type, such as
     * eleven TextViews and several SeekBars and ImageViews. Swapping two of the same type still
     * compiles but puts views in the wrong fields, so the call in bind must stay in step with this
     * list.
     */
    private MixAudioBinding(RelativeLayout rootView, FrameLayout adLayout, TextView audioTitle1,
            TextView audioTitle2, RelativeLayout bottomLayout, CardView card1, TextView endTime1,
            TextView endTime2, TextView endTimeMixPlayer, NativeAdLayout fbNativeAdContainer, RadioButton longest,
            SeekBar mixPlayerSeekbar, CardView nativeAdContainerAd, ImageView playPauseBtn, LinearLayout playerLayout,
            RadioGroup radioBtnGroup, RadioButton shortest, TextView startTime1, TextView startTime2,
            TextView startTimeMixPlayer, TextView textView3, ImageView thumbIcon1, ImageView thumbIcon2,
            Toolbar toolbar, TextView tvLoadingAdLabel, TextView txtInfo, SeekBar volumeAudio1, SeekBar volumeAudio2,
            TextView volumeTxt1, TextView volumeTxt2, WindowedSeekBar windowedSeekbar1,
            WindowedSeekBar windowedSeekbar2) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.audioTitle1 = audioTitle1;
        this.audioTitle2 = audioTitle2;
        this.bottomLayout = bottomLayout;
        this.card1 = card1;
        this.endTime1 = endTime1;
        this.endTime2 = endTime2;
        this.endTimeMixPlayer = endTimeMixPlayer;
        this.fbNativeAdContainer = fbNativeAdContainer;
        this.longest = longest;
        this.mixPlayerSeekbar = mixPlayerSeekbar;
        this.nativeAdContainerAd = nativeAdContainerAd;
        this.playPauseBtn = playPauseBtn;
        this.playerLayout = playerLayout;
        this.radioBtnGroup = radioBtnGroup;
        this.shortest = shortest;
        this.startTime1 = startTime1;
        this.startTime2 = startTime2;
        this.startTimeMixPlayer = startTimeMixPlayer;
        this.textView3 = textView3;
        this.thumbIcon1 = thumbIcon1;
        this.thumbIcon2 = thumbIcon2;
        this.toolbar = toolbar;
        this.tvLoadingAdLabel = tvLoadingAdLabel;
        this.txtInfo = txtInfo;
        this.volumeAudio1 = volumeAudio1;
        this.volumeAudio2 = volumeAudio2;
        this.volumeTxt1 = volumeTxt1;
        this.volumeTxt2 = volumeTxt2;
        this.windowedSeekbar1 = windowedSeekbar1;
        this.windowedSeekbar2 = windowedSeekbar2;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent and no attaching.
     */
    public static MixAudioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MixAudioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflated root comes back for bind to cast. A non-null parent still
        // provides layout params. When attachToParent is true, parent must be non-null for the
        // addView below.
        View root = inflater.inflate(R.layout.activity_mix_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MixAudioBinding bind(View rootView) {
        // Holds the id of the lookup in progress. After a break it names the view that was
        // missing, which the throw turns into a name.
        int id;
        // Any failed lookup breaks to the throw below. The return at the end of the block is
        // reached only when all thirty-one views are found.
        missingId: {
            id = R.id.ad_layout;
            FrameLayout adLayout = rootView.findViewById(R.id.ad_layout);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.audio_title_1;
            TextView audioTitle1 = rootView.findViewById(R.id.audio_title_1);
            if (audioTitle1 == null) {
                break missingId;
            }

            id = R.id.audio_title_2;
            TextView audioTitle2 = rootView.findViewById(R.id.audio_title_2);
            if (audioTitle2 == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            RelativeLayout bottomLayout = rootView.findViewById(R.id.bottom_layout);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.card1;
            CardView card1 = rootView.findViewById(R.id.card1);
            if (card1 == null) {
                break missingId;
            }

            id = R.id.end_time1;
            TextView endTime1 = rootView.findViewById(R.id.end_time1);
            if (endTime1 == null) {
                break missingId;
            }

            id = R.id.end_time2;
            TextView endTime2 = rootView.findViewById(R.id.end_time2);
            if (endTime2 == null) {
                break missingId;
            }

            id = R.id.end_time_mix_player;
            TextView endTimeMixPlayer = rootView.findViewById(R.id.end_time_mix_player);
            if (endTimeMixPlayer == null) {
                break missingId;
            }

            id = R.id.fbNativeAdContainer;
            NativeAdLayout fbNativeAdContainer = rootView.findViewById(R.id.fbNativeAdContainer);
            if (fbNativeAdContainer == null) {
                break missingId;
            }

            // longest and shortest are looked up from the root by id, not through radioBtnGroup.
            // findViewById searches the whole subtree, so they resolve wherever they sit in the
            // layout.
            id = R.id.longest;
            RadioButton longest = rootView.findViewById(R.id.longest);
            if (longest == null) {
                break missingId;
            }

            // A plain SeekBar, like volumeAudio1 and volumeAudio2. If the layout swaps one of
            // these for a WindowedSeekBar or the reverse, the assignment throws ClassCastException
            // instead of reporting a missing id.
            id = R.id.mixPlayerSeekbar;
            SeekBar mixPlayerSeekbar = rootView.findViewById(R.id.mixPlayerSeekbar);
            if (mixPlayerSeekbar == null) {
                break missingId;
            }

            id = R.id.nativeAdContainerAd;
            CardView nativeAdContainerAd = rootView.findViewById(R.id.nativeAdContainerAd);
            if (nativeAdContainerAd == null) {
                break missingId;
            }

            id = R.id.play_pause_btn;
            ImageView playPauseBtn = rootView.findViewById(R.id.play_pause_btn);
            if (playPauseBtn == null) {
                break missingId;
            }

            id = R.id.player_layout;
            LinearLayout playerLayout = rootView.findViewById(R.id.player_layout);
            if (playerLayout == null) {
                break missingId;
            }

            // Looked up after longest but before shortest, so if several of these three ids are
            // missing, the one first in this order is reported.
            id = R.id.radio_btn_group;
            RadioGroup radioBtnGroup = rootView.findViewById(R.id.radio_btn_group);
            if (radioBtnGroup == null) {
                break missingId;
            }

            id = R.id.shortest;
            RadioButton shortest = rootView.findViewById(R.id.shortest);
            if (shortest == null) {
                break missingId;
            }

            id = R.id.start_time1;
            TextView startTime1 = rootView.findViewById(R.id.start_time1);
            if (startTime1 == null) {
                break missingId;
            }

            id = R.id.start_time2;
            TextView startTime2 = rootView.findViewById(R.id.start_time2);
            if (startTime2 == null) {
                break missingId;
            }

            id = R.id.start_time_mix_player;
            TextView startTimeMixPlayer = rootView.findViewById(R.id.start_time_mix_player);
            if (startTimeMixPlayer == null) {
                break missingId;
            }

            // textView3 and txtInfo are ordinary TextViews with no numbered partner. They are
            // bound like the others and must be present, or binding fails.
            id = R.id.textView3;
            TextView textView3 = rootView.findViewById(R.id.textView3);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.thumb_icon1;
            ImageView thumbIcon1 = rootView.findViewById(R.id.thumb_icon1);
            if (thumbIcon1 == null) {
                break missingId;
            }

            id = R.id.thumb_icon2;
            ImageView thumbIcon2 = rootView.findViewById(R.id.thumb_icon2);
            if (thumbIcon2 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvLoadingAdLabel;
            TextView tvLoadingAdLabel = rootView.findViewById(R.id.tvLoadingAdLabel);
            if (tvLoadingAdLabel == null) {
                break missingId;
            }

            id = R.id.txt_info;
            TextView txtInfo = rootView.findViewById(R.id.txt_info);
            if (txtInfo == null) {
                break missingId;
            }

            // The two volume bars are looked up after their numbered titles, times and icons. If a
            // numbered set is missing more than one view, the earliest of them in this order is
            // reported.
            id = R.id.volume_audio_1;
            SeekBar volumeAudio1 = rootView.findViewById(R.id.volume_audio_1);
            if (volumeAudio1 == null) {
                break missingId;
            }

            id = R.id.volume_audio_2;
            SeekBar volumeAudio2 = rootView.findViewById(R.id.volume_audio_2);
            if (volumeAudio2 == null) {
                break missingId;
            }

            id = R.id.volume_txt_1;
            TextView volumeTxt1 = rootView.findViewById(R.id.volume_txt_1);
            if (volumeTxt1 == null) {
                break missingId;
            }

            id = R.id.volume_txt_2;
            TextView volumeTxt2 = rootView.findViewById(R.id.volume_txt_2);
            if (volumeTxt2 == null) {
                break missingId;
            }

            // By this point twenty-nine views have been found. A missing windowed bar still
            // discards them all, since bind never builds a partial binding.
            id = R.id.windowedSeekbar1;
            WindowedSeekBar windowedSeekbar1 = rootView.findViewById(R.id.windowedSeekbar1);
            if (windowedSeekbar1 == null) {
                break missingId;
            }

            id = R.id.windowedSeekbar2;
            WindowedSeekBar windowedSeekbar2 = rootView.findViewById(R.id.windowedSeekbar2);
            if (windowedSeekbar2 == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup. A root that is not a RelativeLayout
            // throws ClassCastException even though all children were found.
            return new MixAudioBinding((RelativeLayout) rootView, adLayout, audioTitle1, audioTitle2, bottomLayout,
                    card1, endTime1, endTime2, endTimeMixPlayer, fbNativeAdContainer, longest, mixPlayerSeekbar,
                    nativeAdContainerAd, playPauseBtn, playerLayout, radioBtnGroup, shortest, startTime1, startTime2,
                    startTimeMixPlayer, textView3, thumbIcon1, thumbIcon2, toolbar, tvLoadingAdLabel, txtInfo,
                    volumeAudio1, volumeAudio2, volumeTxt1, volumeTxt2, windowedSeekbar1, windowedSeekbar2);
        }
        // Reached only through a break. getResourceName gives the package:type/entry form of id.
        // Only the first missing view is named, even when later ones are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

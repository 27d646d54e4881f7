/*
 * Holds typed references to the views of the activity_audio_format_change layout, so callers reach
 * them as fields instead of repeating lookups. Both inflate overloads end in bind, and bind can
 * also be given an existing root view. bind looks up every required child by id in a fixed order
 * and passes them all to the private constructor. If any lookup returns null, bind stops there and
 * throws a NullPointerException naming that resource, so every instance it returns has all fields
 * set. An instance holds nothing but these final references and never changes the views itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.views.SeekBarWithIntervals;

/**
 * Only bind creates instances, because the constructor is private; each instance wraps exactly one
 * view tree.
 */
public final class AudioFormatChangeBinding {
    /**
     * Root of the bound tree, kept private and reachable only through getRoot; bind casts it to
     * RelativeLayout, so the layout's top-level element must be one.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RadioButton aacButton;
    @NonNull
    public final RadioButton alarmButton;
    @NonNull
    public final RadioButton amrButton;
    /**
     * Player view from the ExoPlayer UI library; this class only locates it and never attaches a
     * player to it.
     */
    @NonNull
    public final PlayerView audioConvertPlayerView;
    @NonNull
    public final CardView card1View;
    @NonNull
    public final CardView card2View;
    @NonNull
    public final CardView card3View;
    @NonNull
    public final CardView card4View;
    @NonNull
    public final ImageView changeMusicView;
    @NonNull
    public final RadioButton flacButton;
    @NonNull
    public final ImageView audioThumbImage;
    @NonNull
    public final ImageView changeMusicImage;
    @NonNull
    public final RelativeLayout intervalsLayout;
    @NonNull
    public final LinearLayout bannerContainer;
    @NonNull
    public final RadioButton m4aButton;
    @NonNull
    public final RadioButton mp3Button;
    @NonNull
    public final RadioButton musicButton;
    @NonNull
    public final RadioButton notificationButton;
    @NonNull
    public final RadioButton oggButton;
    @NonNull
    public final RadioButton ringtoneButton;
    @NonNull
    public final RelativeLayout bannerLayout;
    @NonNull
    public final SeekBarWithIntervals seekBarWithIntervals;
    /**
     * Both this group and useAsAudioGroup are stored alongside their buttons; which buttons sit
     * inside which group is set by the layout, not by this class.
     */
    @NonNull
    public final RadioGroup selectConvertTypeGroup;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView adLabel;
    @NonNull
    public final TextView audioTitle;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final RadioGroup useAsAudioGroup;
    @NonNull
    public final RadioButton wavButton;

    /**
     * Stores each argument unchanged. The argument order must match the call at the end of bind:
     * swapping two parameters of the same type, such as two CardViews, would still compile but
     * bind the wrong view to a field.
     */
    private AudioFormatChangeBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton aacButton,
            @NonNull RadioButton alarmButton, @NonNull RadioButton amrButton,
            @NonNull PlayerView audioConvertPlayerView, @NonNull CardView card1View,
            @NonNull CardView card2View, @NonNull CardView card3View, @NonNull CardView card4View,
            @NonNull ImageView changeMusicView, @NonNull RadioButton flacButton,
            @NonNull ImageView audioThumbImage, @NonNull ImageView changeMusicImage,
            @NonNull RelativeLayout intervalsLayout, @NonNull LinearLayout bannerContainer,
            @NonNull RadioButton m4aButton, @NonNull RadioButton mp3Button,
            @NonNull RadioButton musicButton, @NonNull RadioButton notificationButton,
            @NonNull RadioButton oggButton, @NonNull RadioButton ringtoneButton,
            @NonNull RelativeLayout bannerLayout, @NonNull SeekBarWithIntervals seekBarWithIntervals,
            @NonNull RadioGroup selectConvertTypeGroup, @NonNull Toolbar toolbar,
            @NonNull TextView adLabel, @NonNull TextView audioTitle, @NonNull TextView durationText,
            @NonNull RadioGroup useAsAudioGroup, @NonNull RadioButton wavButton) {
        this.rootView = rootView;
        this.aacButton = aacButton;
        this.alarmButton = alarmButton;
        this.amrButton = amrButton;
        this.audioConvertPlayerView = audioConvertPlayerView;
        this.card1View = card1View;
        this.card2View = card2View;
        this.card3View = card3View;
        this.card4View = card4View;
        this.changeMusicView = changeMusicView;
        this.flacButton = flacButton;
        this.audioThumbImage = audioThumbImage;
        this.changeMusicImage = changeMusicImage;
        this.intervalsLayout = intervalsLayout;
        this.bannerContainer = bannerContainer;
        this.m4aButton = m4aButton;
        this.mp3Button = mp3Button;
        this.musicButton = musicButton;
        this.notificationButton = notificationButton;
        this.oggButton = oggButton;
        this.ringtoneButton = ringtoneButton;
        this.bannerLayout = bannerLayout;
        this.seekBarWithIntervals = seekBarWithIntervals;
        this.selectConvertTypeGroup = selectConvertTypeGroup;
        this.toolbar = toolbar;
        this.adLabel = adLabel;
        this.audioTitle = audioTitle;
        this.durationText = durationText;
        this.useAsAudioGroup = useAsAudioGroup;
        this.wavButton = wavButton;
    }

    /**
     * Returns the same root that was handed to bind, already cast, so callers need no further
     * cast.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so no parent layout params are applied and the view is never attached; the
     * caller must place getRoot() itself.
     */
    @NonNull
    public static AudioFormatChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioFormatChangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the parent only supplies layout params and the call
        // returns the layout root rather than the parent. Attaching, when asked for, happens
        // explicitly below.
        View view = inflater.inflate(R.layout.activity_audio_format_change, parent, false);
        // A true attachToParent needs a non-null parent, otherwise addView throws a
        // NullPointerException here.
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding runs after attaching, so if a lookup fails the view has already been added to
        // the parent when the exception is thrown.
        return bind(view);
    }

    /**
     * Accepts any view whose tree contains the listed ids, not only one from inflate, because
     * findViewById searches the root and all its descendants.
     */
    @NonNull
    public static AudioFormatChangeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break the code below the labeled
        // block knows which view was missing.
        int id;
        // The labeled block serves as a single failure exit: every null check breaks out to the
        // throw, while full success returns from inside. Control therefore reaches the throw only
        // on failure.
        missingId: {
            // Lookups run in this fixed order and stop at the first null, so only one missing view
            // is reported. For example, if both flac and ogg are absent, id is R.id.flac at the
            // break and the message names flac, since its check comes first.
            id = R.id.aac;
            RadioButton aacButton = rootView.findViewById(R.id.aac);
            if (aacButton == null) {
                break missingId;
            }

            id = R.id.alarm;
            RadioButton alarmButton = rootView.findViewById(R.id.alarm);
            if (alarmButton == null) {
                break missingId;
            }

            id = R.id.amr;
            RadioButton amrButton = rootView.findViewById(R.id.amr);
            if (amrButton == null) {
                break missingId;
            }

            id = R.id.audioconvert_player_view;
            PlayerView audioConvertPlayerView = rootView.findViewById(R.id.audioconvert_player_view);
            if (audioConvertPlayerView == null) {
                break missingId;
            }

            id = R.id.card1;
            CardView card1View = rootView.findViewById(R.id.card1);
            if (card1View == null) {
                break missingId;
            }

            id = R.id.card2;
            CardView card2View = rootView.findViewById(R.id.card2);
            if (card2View == null) {
                break missingId;
            }

            id = R.id.card3;
            CardView card3View = rootView.findViewById(R.id.card3);
            if (card3View == null) {
                break missingId;
            }

            id = R.id.card4;
            CardView card4View = rootView.findViewById(R.id.card4);
            if (card4View == null) {
                break missingId;
            }

            id = R.id.chnage_music;
            ImageView changeMusicView = rootView.findViewById(R.id.chnage_music);
            if (changeMusicView == null) {
                break missingId;
            }

            id = R.id.flac;
            RadioButton flacButton = rootView.findViewById(R.id.flac);
            if (flacButton == null) {
                break missingId;
            }

            id = R.id.ic_audio_thumb;
            ImageView audioThumbImage = rootView.findViewById(R.id.ic_audio_thumb);
            if (audioThumbImage == null) {
                break missingId;
            }

            id = R.id.img_chnagemusic;
            ImageView changeMusicImage = rootView.findViewById(R.id.img_chnagemusic);
            if (changeMusicImage == null) {
                break missingId;
            }

            id = R.id.intervals;
            RelativeLayout intervalsLayout = rootView.findViewById(R.id.intervals);
            if (intervalsLayout == null) {
                break missingId;
            }

            id = R.id.llBannerContainer;
            LinearLayout bannerContainer = rootView.findViewById(R.id.llBannerContainer);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.m4a;
            RadioButton m4aButton = rootView.findViewById(R.id.m4a);
            if (m4aButton == null) {
                break missingId;
            }

            id = R.id.mp3;
            RadioButton mp3Button = rootView.findViewById(R.id.mp3);
            if (mp3Button == null) {
                break missingId;
            }

            id = R.id.music;
            RadioButton musicButton = rootView.findViewById(R.id.music);
            if (musicButton == null) {
                break missingId;
            }

            id = R.id.notification;
            RadioButton notificationButton = rootView.findViewById(R.id.notification);
            if (notificationButton == null) {
                break missingId;
            }

            id = R.id.ogg;
            RadioButton oggButton = rootView.findViewById(R.id.ogg);
            if (oggButton == null) {
                break missingId;
            }

            id = R.id.rington;
            RadioButton ringtoneButton = rootView.findViewById(R.id.rington);
            if (ringtoneButton == null) {
                break missingId;
            }

            id = R.id.rl_banner_container;
            RelativeLayout bannerLayout = rootView.findViewById(R.id.rl_banner_container);
            if (bannerLayout == null) {
                break missingId;
            }

            id = R.id.seekbarWithIntervals;
            // findViewById is generic, so the cast to SeekBarWithIntervals is implicit here; a
            // view of another class under this id throws ClassCastException instead of the
            // missing-view error.
            SeekBarWithIntervals seekBarWithIntervals = rootView.findViewById(R.id.seekbarWithIntervals);
            if (seekBarWithIntervals == null) {
                break missingId;
            }

            id = R.id.selectConvertType;
            RadioGroup selectConvertTypeGroup = rootView.findViewById(R.id.selectConvertType);
            if (selectConvertTypeGroup == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvAdLabel;
            TextView adLabel = rootView.findViewById(R.id.tvAdLabel);
            if (adLabel == null) {
                break missingId;
            }

            id = R.id.txt_audio_title;
            TextView audioTitle = rootView.findViewById(R.id.txt_audio_title);
            if (audioTitle == null) {
                break missingId;
            }

            id = R.id.txt_duration;
            TextView durationText = rootView.findViewById(R.id.txt_duration);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.useAsAudio;
            RadioGroup useAsAudioGroup = rootView.findViewById(R.id.useAsAudio);
            if (useAsAudioGroup == null) {
                break missingId;
            }

            id = R.id.wav;
            RadioButton wavButton = rootView.findViewById(R.id.wav);
            if (wavButton == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root. Any other root type throws
            // ClassCastException here, after every lookup has already succeeded.
            return new AudioFormatChangeBinding((RelativeLayout) rootView, aacButton, alarmButton,
                    amrButton, audioConvertPlayerView, card1View, card2View, card3View, card4View,
                    changeMusicView, flacButton, audioThumbImage, changeMusicImage, intervalsLayout,
                    bannerContainer, m4aButton, mp3Button, musicButton, notificationButton,
                    oggButton, ringtoneButton, bannerLayout, seekBarWithIntervals,
                    selectConvertTypeGroup, toolbar, adLabel, audioTitle, durationText,
                    useAsAudioGroup, wavButton);
        }
        // Resources.getResourceName turns the numeric id into its package:type/entry form, so the
        // message shows a readable name. It throws Resources.NotFoundException if these resources
        // do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is caught in this class, so the exception propagates to whoever called inflate
        // or bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

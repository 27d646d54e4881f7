/*
 * Gives typed access to the views of the activity_audio_picker layout, whose root must be a
 * LinearLayout. Both inflate overloads funnel into bind, which finds ten required children by id
 * in a fixed order. It builds an instance only when all ten are present, and otherwise throws a
 * NullPointerException naming the first missing id. Instances hold nothing but these final view
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class AudioPickerBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout pickMusicOtherAppLayout;
    @NonNull
    public final RecyclerView myMusicList;
    @NonNull
    public final TextView downloadButtonText;
    /**
     * NativeAdLayout comes from the ads SDK; this class only locates it and does not load or show
     * an ad in it.
     */
    @NonNull
    public final NativeAdLayout nativeAdContainer;
    @NonNull
    public final LinearLayout noneLayout;
    @NonNull
    public final LinearLayout removeOriginalSoundLayout;
    /**
     * adCard and nativeAdContainer are separate views found under different ids; how they nest in
     * the layout is not checked here.
     */
    @NonNull
    public final CardView adCard;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView loadingAdLabel;
    @NonNull
    public final TextView musicDownloadText;

    /**
     * Private, so only bind can build an instance, after every null check has passed; the argument
     * order must match the call in bind.
     */
    private AudioPickerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout pickMusicOtherAppLayout, @NonNull RecyclerView myMusicList,
            @NonNull TextView downloadButtonText, @NonNull NativeAdLayout nativeAdContainer,
            @NonNull LinearLayout noneLayout, @NonNull LinearLayout removeOriginalSoundLayout,
            @NonNull CardView adCard, @NonNull Toolbar toolbar, @NonNull TextView loadingAdLabel,
            @NonNull TextView musicDownloadText) {
        this.rootView = rootView;
        this.pickMusicOtherAppLayout = pickMusicOtherAppLayout;
        this.myMusicList = myMusicList;
        this.downloadButtonText = downloadButtonText;
        this.nativeAdContainer = nativeAdContainer;
        this.noneLayout = noneLayout;
        this.removeOriginalSoundLayout = removeOriginalSoundLayout;
        this.adCard = adCard;
        this.toolbar = toolbar;
        this.loadingAdLabel = loadingAdLabel;
        this.musicDownloadText = musicDownloadText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so no parent layout params are applied and the view is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the call returns the inflated root itself. A true flag
        // is honored by the explicit addView below, which needs a non-null parent or throws a
        // NullPointerException.
        View view = inflater.inflate(R.layout.activity_audio_picker, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AudioPickerBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id it is about to look up before the lookup, and a break leaves
        // that id for the message. For example, if layoutNone is absent, the first four lookups
        // succeed, id is R.id.layoutNone at the break, and the exception names that resource.
        missingId: {
            id = R.id.PickMusicOtherApp;
            LinearLayout pickMusicOtherAppLayout = rootView.findViewById(R.id.PickMusicOtherApp);
            if (pickMusicOtherAppLayout == null) {
                break missingId;
            }

            id = R.id.RecyclerMyMusic;
            RecyclerView myMusicList = rootView.findViewById(R.id.RecyclerMyMusic);
            if (myMusicList == null) {
                break missingId;
            }

            id = R.id.TxtButtonDownload;
            TextView downloadButtonText = rootView.findViewById(R.id.TxtButtonDownload);
            if (downloadButtonText == null) {
                break missingId;
            }

            id = R.id.fbNativeAdContainer;
            NativeAdLayout nativeAdContainer = rootView.findViewById(R.id.fbNativeAdContainer);
            if (nativeAdContainer == null) {
                break missingId;
            }

            id = R.id.layoutNone;
            LinearLayout noneLayout = rootView.findViewById(R.id.layoutNone);
            if (noneLayout == null) {
                break missingId;
            }

            id = R.id.layoutRemoveOriginalSound;
            LinearLayout removeOriginalSoundLayout = rootView.findViewById(R.id.layoutRemoveOriginalSound);
            if (removeOriginalSoundLayout == null) {
                break missingId;
            }

            id = R.id.nativeAdContainerAd;
            CardView adCard = rootView.findViewById(R.id.nativeAdContainerAd);
            if (adCard == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvLoadingAdLabel;
            TextView loadingAdLabel = rootView.findViewById(R.id.tvLoadingAdLabel);
            if (loadingAdLabel == null) {
                break missingId;
            }

            id = R.id.txtMusicDownload;
            TextView musicDownloadText = rootView.findViewById(R.id.txtMusicDownload);
            if (musicDownloadText == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root; a different root type throws ClassCastException
            // instead of the missing-view error.
            return new AudioPickerBinding((LinearLayout) rootView, pickMusicOtherAppLayout,
                    myMusicList, downloadButtonText, nativeAdContainer, noneLayout,
                    removeOriginalSoundLayout, adCard, toolbar, loadingAdLabel, musicDownloadText);
        }
        // Reached only through a break; getResourceName gives the full resource name of the id
        // left by the step that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

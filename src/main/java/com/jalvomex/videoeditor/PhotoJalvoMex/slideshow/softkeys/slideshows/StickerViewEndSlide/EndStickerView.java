/*
 * Reuses StickerView's drawing and touch handling, but overrides its hooks so that all reads and
 * writes go to the end-slide list, the end-slide current sticker and AppState's end text items.
 * Editing a text sets the end-slide flags and index for FontActivity instead of the start-slide
 * ones. These fields are static, so all EndStickerView instances share one set of stickers.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewEndSlide;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewStartSlide.Sticker;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewStartSlide.StickerView;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.TextItem;

import java.util.ArrayList;
import java.util.List;

/** The stickers and texts over the end slide, kept apart from the start slide's. */
public class EndStickerView extends StickerView {
    public static EndSticker currentSticker;
    public static List<EndSticker> stickerList = new ArrayList<>();

    public EndStickerView(Context context) {
        super(context);
    }

    public EndStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected List<? extends Sticker> stickers() {
        return stickerList;
    }

    @Override
    protected Sticker current() {
        return currentSticker;
    }

    @Override
    protected void setCurrent(Sticker sticker) {
        // The cast throws ClassCastException for a sticker that is not an EndSticker; null passes
        // through.
        currentSticker = (EndSticker) sticker;
    }

    @Override
    protected ArrayList<TextItem> textItems() {
        return AppState.endTextItems;
    }

    @Override
    protected void markEditing(int index) {
        AppState.editEndSticker = true;
        AppState.isEditingEnd = true;
        AppState.endTextIndex = index;
    }
}

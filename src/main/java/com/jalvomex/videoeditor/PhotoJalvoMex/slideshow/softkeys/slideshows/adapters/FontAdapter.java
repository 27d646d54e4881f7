/*
 * Lists fonts as rows that each show the word Hello drawn in that font, and reports the position
 * of a tapped row to an optional listener. Binding a row also writes that font's name into the
 * static AppState.fontName, which is then used to find the font file. That shared field therefore
 * ends up holding whichever row was bound last, not the one that was tapped.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.Label;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    private OnFontSelectedListener listener;
    /**
     * The caller's list is kept as given; its size is the row count, and the text of each Label
     * names a font.
     */
    private ArrayList<Label> fonts;

    private Context context;

    public FontAdapter(Context context, ArrayList<Label> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    private void notifySelected(int position) {
        if (listener != null) {
            listener.onFontSelected(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder viewHolder, int position) {
        viewHolder.bindFont(position);
    }

    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_item, parent, false);
        return new FontViewHolder(view);
    }

    public void setListener(OnFontSelectedListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        TextView fontNameText;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);

            fontNameText = itemView.findViewById(R.id.tv_font_name);

        }

        public void bindFont(final int position) {
            // The listener receives the row position captured at bind time.
            fontNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifySelected(position);
                }
            });
            AppState.fontName = fonts.get(position).getText();

            // Each row takes 9% of the screen height
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // For a screen 2340 pixels high, 2340 × 0.09 = 210.6, which the cast cuts to 210.
            int height = (int) (metrics.heightPixels * 0.09);
            itemView.getLayoutParams().height = height;

            // The asset name is the font name in lower case plus .ttf, so a label of Roboto loads
            // roboto.ttf from the app assets; if the file is missing, createFromAsset throws.
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), AppState.fontName.toLowerCase() + ".ttf");

            fontNameText.setText("Hello");
            fontNameText.setTypeface(customFont);

        }
    }

    public interface OnFontSelectedListener {
        void onFontSelected(int position);
    }
}

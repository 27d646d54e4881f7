/*
 * Supplies a RecyclerView with a fixed list of effect icons taken from iconIds, one row per entry.
 * It reports the index of a tapped icon to a single EffectSelectListener. The Context given to the
 * constructor is used in onBindViewHolder to load each drawable. setListener may be called at any
 * time, and taps that arrive while no listener is set are dropped. Row height comes from
 * AppStorage.screenHeight, so a zero there gives rows of zero height.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.AppStorage;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

    private EffectSelectListener listener;
    private Context context;

    public EffectAdapter(Context context) {
        this.context = context;
    }


    /**
     * This order defines the index passed to onSelected, so reordering changes which effect a
     * listener receives. One icon per filter of the filter screen.
     */
    private Integer[] iconIds = new Integer[]{
            R.drawable.daimond_out,
            R.drawable.daimond_in,
            R.drawable.circle_out,
            R.drawable.circle_in,
            R.drawable.square_out,
            R.drawable.square_in,
            R.drawable.skew_right_open,
            R.drawable.skew_left_close,
            R.drawable.circle_left_up,
            R.drawable.circle_right_bottom,
            R.drawable.pin_wheel
    };

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_d_list_effect_row, parent, false);
        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, final int position) {

        // The position indexes iconIds directly; it stays in range because getItemCount returns
        // the array's length.
        Drawable drawable = context.getResources().getDrawable(iconIds[position]);
        holder.thumb.setImageDrawable(drawable);
        // Integer division gives each row a quarter of the screen height: 2000 px gives 500 px,
        // and 2003 px also gives 500.
        holder.itemView.getLayoutParams().height = AppStorage.screenHeight / 4;
        holder.thumb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener gets the position captured at bind time; since the icon list never
                // changes, it matches the tapped icon.
                notifySelected(position);

            }
        });

    }

    /**
     * Forwards the index only when a listener is set; otherwise the tap is ignored.
     */
    private void notifySelected(int position) {
        if (listener != null) {
            listener.onSelected(position);
        }
    }


    public void setListener(EffectSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives an index from 0 to iconIds.length - 1, counted in the order of iconIds.
     */
    public interface EffectSelectListener {
        void onSelected(int position);
    }


    @Override
    public int getItemCount() {
        // 11 effects, one per icon.
        return iconIds.length;
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {

        /**
         * The only view the adapter fills, and also the tap target for the row.
         */
        ImageView thumb;

        public EffectViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.ivImage);
        }

    }
}

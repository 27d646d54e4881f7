/*
 * Feeds a RecyclerView a fixed strip of six editing tools, each inflated from row_editing_tools
 * with its label and icon. The constructor fills the list once, so the order of its add calls is
 * the order on screen, and no shown code changes it afterwards. Each holder carries its own click
 * handler. That handler looks up the tool at the holder's current position and passes only its
 * ToolType to the ToolSelectionListener given at construction.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.photoeditor.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

import java.util.ArrayList;
import java.util.List;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ToolViewHolder> {
    private ToolSelectionListener listener;
    private List<ToolItem> tools = new ArrayList<>();

    public interface ToolSelectionListener {
        void onToolSelected(ToolType toolType);
    }

    class ToolViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        ToolViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.imgToolIcon);
            this.label = view.findViewById(R.id.txtTool);
            // The position is read at click time rather than fixed at bind time, so a recycled
            // holder reports whichever tool it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToolsAdapter.this.listener.onToolSelected(ToolsAdapter.this.tools.get(ToolViewHolder.this.getAdapterPosition()).tool);
                }
            });
        }
    }

    public ToolsAdapter(ToolSelectionListener toolSelectionListener) {
        this.listener = toolSelectionListener;
        this.tools.add(new ToolItem("Brush", R.drawable.ic_brush, ToolType.BRUSH));
        this.tools.add(new ToolItem("Text", R.drawable.ic_text_new, ToolType.TEXT));
        this.tools.add(new ToolItem("Eraser", R.drawable.ic_eraser, ToolType.ERASER));
        this.tools.add(new ToolItem("Filter", R.drawable.ic_photo_filter, ToolType.FILTER));
        this.tools.add(new ToolItem("Emoji", R.drawable.ic_insert_emoticon, ToolType.EMOJI));
        this.tools.add(new ToolItem("Sticker", R.drawable.ic_sticker_tool, ToolType.STICKER));
    }

    @Override
    public void onBindViewHolder(ToolViewHolder toolViewHolder, int position) {
        ToolItem toolItem = this.tools.get(position);
        toolViewHolder.label.setText(toolItem.label);
        toolViewHolder.icon.setImageResource(toolItem.iconRes);
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are built for it.
        return new ToolViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_editing_tools, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.tools.size();
    }

    /**
     * Pairs a display label and drawable id with the ToolType reported on click; the outer adapter
     * reads its private fields directly.
     */
    class ToolItem {
        private String label;
        private int iconRes;
        private ToolType tool;

        ToolItem(String label, int iconRes, ToolType tool) {
            this.label = label;
            this.iconRes = iconRes;
            this.tool = tool;
        }
    }
}

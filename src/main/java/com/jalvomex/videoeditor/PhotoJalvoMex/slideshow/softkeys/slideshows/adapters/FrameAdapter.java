/*
 * Lists frame overlays for FinalPreviewActivity, where row 0 stands for no frame. It keeps three
 * things in step: the activity's selected frame, a PNG file on disk and the preview overlay view.
 * A tap on an unselected row stores its resource id in the activity and rebinds the old and new
 * rows. It then deletes the previous frame file, decodes the drawable, scales it to
 * AppConstants.videoWidth by videoHeight and writes it to TempFileManager.frameImageFile. The
 * overlay is shown only if a real frame was picked and the file exists afterwards. Check boxes
 * always follow activity.getSelectedFrame on bind, while selectedPosition only says which old row
 * to refresh.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.display.AppConstants;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.FinalPreviewActivity;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.ImageProcessor;

import java.io.FileOutputStream;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    private AppConstants project;
    private LayoutInflater inflater;
    FinalPreviewActivity activity;
    private RequestManager requestManager;


    // -1 stands for "no frame"
    private int[] frameIds = new int[]{
            -1,
            R.drawable.frame1,
            R.drawable.frame2,
            R.drawable.frame3,
            R.drawable.frame4,
            R.drawable.frame5,
            R.drawable.frame6,
            R.drawable.frame7,
            R.drawable.frame8,
            R.drawable.frame9,
            R.drawable.frame10,
            R.drawable.frame11,
            R.drawable.frame12,
            R.drawable.frame13,
            R.drawable.frame14,
            R.drawable.frame15,
            R.drawable.frame16,
            R.drawable.frame17,
            R.drawable.frame18,
            R.drawable.frame19,
            R.drawable.frame20,
            R.drawable.frame21,
            R.drawable.frame22
    };


    /**
     * Has no range check; RecyclerView passes positions below getItemCount, which equals
     * frameIds.length.
     */
    public int getFrameResId(int position){
            return frameIds[position];
    }

    /**
     * The row tapped last through this adapter, read only to refresh the previously checked row;
     * it starts at 0, the no-frame row.
     */
    int selectedPosition=0;

    public FrameAdapter(FinalPreviewActivity activity) {
        this.activity = activity;
        this.project = AppConstants.getInstance();
        inflater = LayoutInflater.from(activity);
            requestManager = Glide.with(activity);
    }


    @Override
    public void onBindViewHolder(FrameViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final int frameResId = getFrameResId(position);
        holder.thumb.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(project).load(frameResId).into(holder.thumb);
            // Recomputed on every bind from the activity's stored id, so a recycled row never
            // keeps a check it had for another position.
            holder.checkBox.setChecked(frameResId == activity.getSelectedFrame());


            holder.clickableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing, so the file is not
                    // rewritten and no rows refresh.
                    if (frameResId != activity.getSelectedFrame()) {
                        activity.setSelectedFrame(frameResId);

                        // Rebinding both rows makes onBindViewHolder read getSelectedFrame again,
                        // which unchecks the old row and checks the tapped one.
                        notifyItemChanged(selectedPosition);
                        notifyItemChanged(position);
                        // Updated after both notifications, so the first call still refers to the
                        // row that was checked before the tap.
                        selectedPosition = position;
                        // Runs on every change, including a change to -1, so an earlier frame file
                        // does not outlive the selection. If any step below throws, the error is
                        // printed, the partial file removed and the overlay hidden, as the video
                        // will have none.
                        TempFileManager.deleteRecursively(TempFileManager.frameImageFile);
                        // Save the frame, scaled to the output size, as a PNG file
                        try {
                            Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), frameResId);
                            Bitmap scaled = ImageProcessor.scaleBitmap(frame,AppConstants.videoWidth,AppConstants.videoHeight);
                            FileOutputStream out = new FileOutputStream(TempFileManager.frameImageFile);
                            // PNG is lossless and keeps the alpha channel, so transparent parts of
                            // the frame stay transparent; the quality value 100 has no effect for
                            // PNG.
                            scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                            out.close();
                            // The scaled bitmap is released as soon as it is written, since only
                            // the file is used from here on.
                            scaled.recycle();
                            System.gc();
                        } catch (Exception e) {
                            e.printStackTrace();
                            TempFileManager.deleteRecursively(TempFileManager.frameImageFile);
                        }

                        // Checking that the file exists matters because the catch above deletes it
                        // when saving fails, so a failed save hides the overlay even for a real
                        // frame.
                        if (frameResId != -1 && TempFileManager.frameImageFile.exists()){
                            // frameImageView is a static field of the activity, so this reaches
                            // whichever instance last set it.
                            FinalPreviewActivity.frameImageView.setVisibility(View.VISIBLE);
                        }
                        else {
                            FinalPreviewActivity.frameImageView.setVisibility(View.INVISIBLE);
                        }

                    }
                }
            });


    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses the inflater created from the activity in the constructor, not the parent's
        // context.
        return new FrameViewHolder(inflater.inflate(R.layout.frame_row_items, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    /**
     * Taps are taken on clickableView rather than the check box; the check box is only set from
     * the selection during bind.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {
      private   View root;
     CheckBox   checkBox;
    private   ImageView thumb;
   private     TextView title;
      private   View clickableView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.cbSelect);
            this.thumb = itemView.findViewById(R.id.ivThumb);
            this.title = itemView.findViewById(R.id.tvThemeName);
            this.clickableView = itemView.findViewById(R.id.clickableView);
            this.root = itemView;
        }

    }
}

/*
 * Lists sticker images in a RecyclerView and, on a tap, downloads the full image over HTTP and
 * hands it back to the host. Glide loads each thumbnail with a placeholder. A click starts a
 * DownloadTask that shows a blocking progress dialog and decodes the stream into a Bitmap off the
 * main thread. It then stores the Bitmap in the static downloadedBitmap and calls
 * onImageDownloaded. The context passed to the constructor also serves as that callback.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers.StickerItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class StickerAdapter
        extends RecyclerView.Adapter<SingleImageViewHolder> {

    private Context context;
    private ArrayList<StickerItem> stickers;

    /**
     * Last bitmap that downloaded successfully, shared by all adapters; a failed download leaves
     * it unchanged.
     */
    public static Bitmap downloadedBitmap;
    private AdapterCallback callback;

    public interface AdapterCallback {
        void onImageDownloaded(Bitmap bitmap);
    }

    /**
     * The context must implement AdapterCallback; otherwise the cast fails and a
     * ClassCastException with a new message is thrown during construction.
     */
    public StickerAdapter(ArrayList<StickerItem> stickers, Context context) {
        this.stickers = stickers;
        this.context = context;

        try {
            callback = (AdapterCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
    }

    @Override
    public SingleImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_item, parent, false);
        return new SingleImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SingleImageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Glide.with(context).load(stickers.get(position).getImageUrl()).placeholder(R.drawable.loading_image).into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts its own task, using the URL read at click time.
                new DownloadTask(stickers.get(position).getImageUrl()).execute();
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * Runs onPreExecute, doInBackground and onPostExecute in that order; the dialog created first
     * is dismissed last, whatever the result.
     */
    public class DownloadTask extends AsyncTask<String, Void, Bitmap> {

        private String url;
        ProgressDialog progressDialog;

        public DownloadTask(String imageUrl) {
            url = imageUrl;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {

            Bitmap bitmap = null;
            try {
                URL u = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) u.openConnection();
                connection.setDoInput(true);
                connection.connect();
                try (InputStream inputStream = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    // The connection is released even if reading or decoding throws.
                    connection.disconnect();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            progressDialog.dismiss();
            if (bitmap != null) {
                downloadedBitmap = bitmap;
                callback.onImageDownloaded(bitmap);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait..!!");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
    }
}

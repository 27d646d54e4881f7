/*
 * Builds a two-column grid of photo albums from the device's image store. onCreateView inflates
 * the layout and calls setupRecyclerView, which attaches an AlbumImageAdapter to the albums
 * vector. It then calls loadAlbums, which queries MediaStore and fills that same vector, notifying
 * the adapter as it goes. The adapter must exist before loadAlbums runs, because every cursor row
 * calls notifyDataSetChanged on it. albumNames mirrors the album titles so a bucket can be checked
 * before the album list is scanned.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers2;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.AlbumImageAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.Slide;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.Slideshow;

import java.util.Vector;

public class PhotoAlbumFragment extends Fragment {
    private static final String TAG = PhotoAlbumFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private AlbumImageAdapter adapter;
    /**
     * Bucket names that already have an album, kept in step with albums: each name is added right
     * after its Slideshow.
     */
    Vector<String> albumNames = new Vector<>();
    /**
     * Same vector the adapter was given, so albums added here appear after notifyDataSetChanged.
     */
    Vector<Slideshow> albums = new Vector<>();

    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.rcv_album);
        layoutManager = new GridLayoutManager(requireActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AlbumImageAdapter(requireActivity(), albums);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads each external image's bucket name, file path and ID, wraps each row in a Slide and
     * groups the slides by bucket into Slideshow albums. For example, rows in buckets Camera,
     * Camera and Screenshots give two albums: Camera with two slides and Screenshots with one. Any
     * exception, including a non-numeric ID in Integer.valueOf, ends the scan and keeps the albums
     * built so far; the cursor is closed in every case.
     */
    private void loadAlbums() {
        Cursor cursor = null;
        try {
            String[] projection = new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = requireActivity().getContentResolver().query(uri, projection, null, null, null);
            // A null cursor or zero rows leaves albums unchanged.
            if (cursor != null && cursor.getCount() > 0) {
                Log.i("DeviceImageManager", " query count=" + cursor.getCount());
                if (cursor.moveToFirst()) {
                    int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int imagePathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    do {
                        String bucketName = cursor.getString(bucketColumn);
                        String imagePath = cursor.getString(imagePathColumn);
                        String image_id = cursor.getString(id);
                        Slide slide = new Slide();
                        slide.setTitle(bucketName);
                        slide.setCaption(imagePath);
                        // The slide's title holds the bucket, its caption the file path and its
                        // index the numeric ID.
                        slide.setIndex(Integer.valueOf(image_id));
                        // Images are grouped into albums by their bucket name
                        if (albumNames.contains(bucketName)) {
                            for (Slideshow album : albums) {
                                if (TextUtils.equals(album.getTitle(), bucketName)) {
                                    album.getSlides().add(slide);
                                    Log.i("DeviceImageManager", "A photo was added to album => " + bucketName);
                                    break;
                                }
                            }
                        } else {
                            // The first image seen in a bucket sets the album's order from its ID
                            // and its thumbnail from its path.
                            Slideshow album = new Slideshow();
                            Log.i("DeviceImageManager", "A new album was created => " + bucketName);
                            album.setOrder(slide.getIndex());
                            album.setTitle(bucketName);
                            album.setThumbnail(slide.getCaption());

                            album.getSlides().add(slide);
                            Log.i("DeviceImageManager", "A photo was added to album => " + bucketName);
                            albums.add(album);
                            albumNames.add(bucketName);
                        }
                        adapter.notifyDataSetChanged();
                    } while (cursor.moveToNext());
                }
            }

        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * The arguments bundle is empty, so the fragment carries no parameters.
     */
    public static PhotoAlbumFragment newInstance() {

        Bundle args = new Bundle();

        PhotoAlbumFragment fragment = new PhotoAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        setupRecyclerView(view);
        loadAlbums();
        return view;
    }
}

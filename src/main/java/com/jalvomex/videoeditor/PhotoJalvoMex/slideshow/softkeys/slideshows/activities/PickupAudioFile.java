/*
 * Lets the user pick a background track for the slideshow and then closes. It fills musicList from
 * a server list fetched with Volley, or from files already in the audio cache when offline. The
 * adapter's callbacks play or pause a row with one shared MediaPlayer, and start a DownloadTask
 * for rows not yet cached. When that download ends, it calls the same callback again, now for a
 * downloaded row. A chosen track, or a file from the system picker, is copied to temp.mp3 in
 * TempFileManager.tempAudioDir. Share.audioFilePath is pointed at that copy and the audio flags
 * shared with FinalPreviewActivity, Share and AppConstants are reset before the activity finishes.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.MusicAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.MusicConstants;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.MusicItem;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.network.ServerConfig;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.share.Share;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.FilePathUtils;

import app.display.AppConstants;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row indices from the adapter, playingIndex and downloadIndex all refer to positions in
 * musicList, so the list must not be reordered while playback or a download is in progress.
 */
public class PickupAudioFile extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static so that onClick can tell the back button apart by identity from the custom music row.
     */
    public static ImageView ivBack;
    public static Boolean trueFlag = Boolean.TRUE;
    /**
     * Set to TRUE by onStop when it pauses a track that was playing; nothing in this class sets it
     * back.
     */
    public static Boolean pausedFlag = Boolean.FALSE;
    /**
     * Height of the list in pixels, measured once after the first layout pass in init.
     */
    public static int listHeight = 0;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private LinearLayout customMusicLayout;
    private ProgressDialog progressDialog;
    private MediaPlayer mediaPlayer;
    /**
     * Built either in the MusicListTask response or from the cache scan in init. A downloaded
     * item's path is a local file; any other item's path is the remote URL that DownloadTask
     * fetches.
     */
    ArrayList<MusicItem> musicList;
    private AppConstants appConstants = AppConstants.getInstance();
    /**
     * Row whose file the current mediaPlayer holds; -1 until onPlay first creates a player for a
     * row.
     */
    private int playingIndex = -1;
    private int pausedIndex = -1;
    /**
     * Row of the running download. It is set just before each DownloadTask starts, read in its
     * onPostExecute and set back to -1 after a successful download.
     */
    int downloadIndex = -1;
    /**
     * Callbacks the MusicAdapter invokes with a row index. A row that is not cached goes through
     * DownloadTask first, then the matching callback runs again for the now-downloaded row.
     */
    private MusicAdapter.MusicListener musicListener = new MusicAdapter.MusicListener() {
        @Override
        public void onItemClick(int index) {
            // A cached row is selected at once; otherwise it is downloaded with
            // selectAfterDownload set, so this method runs again from onPostExecute and takes this
            // branch.
            if (PickupAudioFile.this.musicList.get(index).isDownloaded()) {
                Log.d("TAGG", "onItemViewClicked_DOWNLOADED");
                if (FinalPreviewActivity.audioIndicator != null) {
                    FinalPreviewActivity.audioIndicator.setVisibility(View.VISIBLE);
                }
                // Marks the audio as changed and clears the edited, merged and exported flags of
                // the preview, along with Share's pending flags, for the new track.
                PickupAudioFile.this.appConstants.audioChanged = true;
                FinalPreviewActivity.audioEdited = false;
                FinalPreviewActivity.audioMerged = false;
                FinalPreviewActivity.audioExported = false;
                Share.previewCleared = false;
                Share.exportPending = false;
                AppConstants.audioDirty = false;
                // Each restore flag ends up equal to its saved counterpart, for music, volume and
                // voice alike.
                if (AppConstants.savedMusicOn) {
                    AppConstants.musicOnRestore = true;
                } else {
                    AppConstants.musicOnRestore = false;
                }
                if (AppConstants.savedVolumeOn) {
                    AppConstants.volumeOnRestore = true;
                } else {
                    AppConstants.volumeOnRestore = false;
                }
                if (AppConstants.savedVoiceOn) {
                    AppConstants.voiceOnRestore = true;
                } else {
                    AppConstants.voiceOnRestore = false;
                }
                // Every selection goes to the same fixed file. The old copy is deleted first, so a
                // copy error leaves no temp.mp3 behind.
                File newTempFile = new File(TempFileManager.tempAudioDir, "temp.mp3");
                if (newTempFile.exists()) {
                    TempFileManager.deleteRecursively(newTempFile);
                }
                Share.audioFilePath = newTempFile.getAbsolutePath();
                try {
                    TempFileManager.tempAudioDir.mkdirs();
                    // Any IOException from creating the directory or copying is only logged, and
                    // the activity stays open.
                    TempFileManager.copyFile(new File(PickupAudioFile.this.musicList.get(index).getPath()), newTempFile.getAbsoluteFile());
                    // Closes only after the copy has succeeded.
                    PickupAudioFile.this.finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(PickupAudioFile.this.appConstants, "Downloading", Toast.LENGTH_SHORT).show();
                Log.d("TAGG", "onItemViewClicked_DOWNLOADING");
                // The row and the select mode are stored before the task starts because
                // onPostExecute reads them when the download completes.
                PickupAudioFile.this.downloadIndex = index;
                PickupAudioFile.this.selectAfterDownload = true;
                new DownloadTask().execute(PickupAudioFile.this.musicList.get(index).getPath(), PickupAudioFile.this.musicList.get(index).getTitle());
            }
        }

        @Override
        public void onPlay(int index) {
            // Example: tapping play on row 3 while row 1 plays pauses row 1, loads row 3, sets
            // playingIndex to 3 and starts it. Tapping row 3 again then takes the toggle below.
            if (PickupAudioFile.this.musicList.get(index).isDownloaded()) {
                // A different row was tapped: pause whatever plays, then create a player for the
                // tapped file, release the one before it and mark its row. A file that cannot be
                // played (create gives null) is not started; the one before stays, paused.
                if (PickupAudioFile.this.playingIndex != index) {
                    if (PickupAudioFile.this.mediaPlayer != null && PickupAudioFile.this.mediaPlayer.isPlaying()) {
                        PickupAudioFile.this.mediaPlayer.pause();
                        PickupAudioFile.this.resetPlayButtons();
                    }
                    MediaPlayer player = MediaPlayer.create(PickupAudioFile.this.getApplicationContext(), Uri.fromFile(new File(PickupAudioFile.this.musicList.get(index).getPath())));
                    if (player == null) {
                        return;
                    }
                    if (PickupAudioFile.this.mediaPlayer != null) {
                        PickupAudioFile.this.mediaPlayer.release();
                    }
                    PickupAudioFile.this.playingIndex = index;
                    PickupAudioFile.this.mediaPlayer = player;
                    PickupAudioFile.this.mediaPlayer.start();
                    PickupAudioFile.this.updatePlayButtons();
                    return;
                }
                // Same row as the loaded player: each tap flips between pause and resume on the
                // existing player without creating a new one.
                PickupAudioFile.this.pausedIndex = index;
                if (PickupAudioFile.this.mediaPlayer == null) {
                    return;
                }
                if (PickupAudioFile.this.mediaPlayer.isPlaying()) {
                    PickupAudioFile.this.mediaPlayer.pause();
                    return;
                } else {
                    PickupAudioFile.this.mediaPlayer.start();
                    return;
                }
            }
            // A row that is not cached: current playback is paused and the file is downloaded with
            // selectAfterDownload false. onPostExecute then calls onPlay, which plays the new
            // file.
            if (PickupAudioFile.this.mediaPlayer != null && PickupAudioFile.this.mediaPlayer.isPlaying()) {
                PickupAudioFile.this.mediaPlayer.pause();
                PickupAudioFile.this.resetPlayButtons();
            }
            PickupAudioFile.this.downloadIndex = index;
            PickupAudioFile.this.selectAfterDownload = false;
            new DownloadTask().execute(PickupAudioFile.this.musicList.get(index).getPath(), PickupAudioFile.this.musicList.get(index).getTitle());
        }

        @Override
        public void onStop(int index) {
            Log.d("TAGG", "onItemViewClickedPause");
            PickupAudioFile.this.pausedIndex = index;
            if (PickupAudioFile.this.mediaPlayer.isPlaying()) {
                PickupAudioFile.pausedFlag = Boolean.TRUE;
                PickupAudioFile.this.mediaPlayer.pause();
            }
            PickupAudioFile.this.resetPlayButtons();
        }
    };
    // true: select the track once its download finishes; false: play it
    private boolean selectAfterDownload = false;

    /**
     * Loads the server's music list. doInBackground only builds and queues the request and then
     * returns, so onPostExecute runs before the response arrives.
     */
    class MusicListTask extends AsyncTask<Void, Void, Void> {
        MusicListTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Volley delivers this listener on the main thread, which allows the adapter to be set
            // directly on the RecyclerView here.
            StringRequest request = new StringRequest(Request.Method.GET, ServerConfig.musicListUrl(PickupAudioFile.this), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Expects {"music":[{"title":…,"url":…},…]}. A missing key throws
                        // JSONException, which ends parsing there. The items added so far stay in
                        // musicList, but no adapter is set.
                        JSONArray array = new JSONObject(response).getJSONArray("music");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String title = obj.getString("title");
                            String url = obj.getString("url");
                            // Example: title "Rain" gives audioCacheDir + "Rain.mp3". If that file
                            // exists, the item takes the local path and is marked downloaded;
                            // otherwise it keeps the URL and is marked not downloaded.
                            String filepath = cachedAudioPath(title);
                            File file = new File(filepath);
                            MusicItem item = file.exists() ? new MusicItem(title, file.getAbsolutePath(), true) : new MusicItem(title, url, false);
                            Log.d("TAGG", item.getTitle() + " : " + item.getPath());
                            PickupAudioFile.this.musicList.add(item);
                        }
                        // The adapter is attached only after the whole array has been read, so
                        // rows appear all at once.
                        MusicAdapter adapter = new MusicAdapter(PickupAudioFile.this.musicList);
                        adapter.setListener(PickupAudioFile.this.musicListener);
                        PickupAudioFile.this.recyclerView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(com.android.volley.VolleyError volleyError) {
                }
            });
            // The queue that Volley.newRequestQueue builds, less its branch for Android before 2.3,
            // whose Apache HTTP client the JVM host lacks.
            com.android.volley.RequestQueue queue = new com.android.volley.RequestQueue(new com.android.volley.toolbox.NoCache(),
                    new com.android.volley.toolbox.BasicNetwork(new com.android.volley.toolbox.HurlStack()));
            // The queue is started before the request is added, and its own threads then run the
            // network call.
            queue.start();
            queue.add(request);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Parameters: [0] is the URL and [1] the title. The file is written to cachedAudioPath(title),
     * and that path is returned; null when the download fails, whose partial file is deleted.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * This dialog belongs to the task and is separate from the activity's progressDialog
         * field.
         */
        ProgressDialog progressDialog;

        private DownloadTask() {
        }

        @Override
        protected String doInBackground(String... urlAndTitle) {
            // The path is worked out before the try, so the catch can delete a partly written file
            // at that same path.
            String path = cachedAudioPath(urlAndTitle[1]);
            try {
                URL url = new URL(urlAndTitle[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // Only the length is taken from this connection; the bytes are read through
                // url.openStream(), which opens a connection of its own.
                int fileLength = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(path);
                byte[] data = new byte[1024];
                long total = 0;
                while (true) {
                    int count = input.read(data);
                    if (count != -1) {
                        total += count;
                        // Percent is computed from the bytes read so far. Example: with fileLength
                        // 2048, after the first 1024-byte read total is 1024 and 100*1024/2048
                        // reports 50.
                        publishProgress((int) ((100 * total) / fileLength));
                        output.write(data, 0, count);
                        Log.d("TAGG", "P: " + total);
                    } else {
                        // Reaching the end of the stream is the only path that returns the path;
                        // any exception before this goes to the catch, which deletes the file and
                        // returns null.
                        output.flush();
                        output.close();
                        input.close();
                        return path;
                    }
                }
            } catch (Exception e) {
                Log.d("TAGG", e.getMessage());
                new File(path).delete();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String savedPath) {
            super.onPostExecute(savedPath);
            Log.d("TAGG", "SAVED: " + savedPath);
            // The dialog is dismissed whether or not the download succeeded; only a non-null path
            // updates the row.
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                try {
                    // The bounds check guards against the list changing while the download ran. A
                    // failed download (null) leaves the track to be downloaded again.
                    if (savedPath != null && PickupAudioFile.this.musicList != null && PickupAudioFile.this.downloadIndex < PickupAudioFile.this.musicList.size()) {
                        // Turns the row into a downloaded one, so the callback called next takes
                        // its downloaded branch.
                        PickupAudioFile.this.musicList.get(PickupAudioFile.this.downloadIndex).setPath(savedPath);
                        PickupAudioFile.this.musicList.get(PickupAudioFile.this.downloadIndex).setDownloaded(true);
                        // selectAfterDownload was set by whichever callback started this download:
                        // true from onItemClick, false from onPlay.
                        if (PickupAudioFile.this.selectAfterDownload) {
                            PickupAudioFile.this.musicListener.onItemClick(PickupAudioFile.this.downloadIndex);
                        } else {
                            PickupAudioFile.this.musicListener.onPlay(PickupAudioFile.this.downloadIndex);
                        }
                        PickupAudioFile.this.downloadIndex = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.d("TAGG_CHECK", "Percent: " + values[0]);
            // The message shows the bare number from doInBackground, for example "Progress: 50".
            this.progressDialog.setMessage("Progress: " + values[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the main thread before doInBackground runs; it is not cancelable, so the
            // list cannot be used until the download ends.
            this.progressDialog = new ProgressDialog(PickupAudioFile.this);
            this.progressDialog.setTitle("Downloading");
            this.progressDialog.setMessage("Progress: ");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from onClick.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The picked content is turned into a file path. A RuntimeException there leaves
            // audioPath null, and the file is refused with a toast.
            Uri uri = data.getData();
            if (uri != null) {
                // audioChanged is set as soon as a URI arrives, before the path is checked, so it
                // is set even for a file that is then refused.
                this.appConstants.audioChanged = true;
                InputStream in = null;
                OutputStream out = null;
                try {
                    String audioPath = null;
                    try {
                        audioPath = FilePathUtils.getFilePath(this, uri);
                        Log.e("TAG", "Share.audio_file " + audioPath + " extension :");
                    } catch (RuntimeException e1) {
                        e1.printStackTrace();
                    }
                    File tempFile;
                    if (audioPath != null) {
                        // A file is accepted when its path contains .mp3, .wav or .wma anywhere.
                        // The copy is named temp.mp3 regardless of format, and Share.audioFilePath
                        // points at it once it is made; a refused file leaves the earlier choice.
                        if (audioPath.contains(".mp3") || audioPath.contains(".wav") || audioPath.contains(".wma")) {
                            TempFileManager.tempAudioDir.mkdirs();
                            tempFile = new File(TempFileManager.tempAudioDir, "temp.mp3");
                            Log.e("TAg", "tempFile = " + tempFile.getAbsolutePath());
                            Log.e("TAg", "audio_file = " + audioPath);
                            if (tempFile.exists()) {
                                TempFileManager.deleteRecursively(tempFile);
                            }
                            in = new FileInputStream(audioPath);
                            out = new FileOutputStream(tempFile);
                            byte[] buf = new byte[1024];
                            while (true) {
                                int len = in.read(buf);
                                if (len <= 0) {
                                    break;
                                }
                                out.write(buf, 0, len);
                            }
                            Share.audioFilePath = tempFile.getAbsolutePath();
                            if (FinalPreviewActivity.audioIndicator != null) {
                                FinalPreviewActivity.audioIndicator.setVisibility(View.VISIBLE);
                            }
                            // The same flag reset as in onItemClick, applied to the picked file.
                            FinalPreviewActivity.audioEdited = false;
                            FinalPreviewActivity.audioMerged = false;
                            FinalPreviewActivity.audioExported = false;
                            Share.previewCleared = false;
                            Share.exportPending = false;
                            AppConstants.audioDirty = false;
                            if (AppConstants.savedMusicOn) {
                                AppConstants.musicOnRestore = true;
                            } else {
                                AppConstants.musicOnRestore = false;
                            }
                            if (AppConstants.savedVolumeOn) {
                                AppConstants.volumeOnRestore = true;
                            } else {
                                AppConstants.volumeOnRestore = false;
                            }
                            if (AppConstants.savedVoiceOn) {
                                AppConstants.voiceOnRestore = true;
                            } else {
                                AppConstants.voiceOnRestore = false;
                            }
                            finish();
                        } else {
                            Toast.makeText(this, "Audio file not supported", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Audio file not supported", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed here only when the input stream was opened.
                    if (in != null) {
                        try {
                            in.close();
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Toast.makeText(this, "Audio file not supported", Toast.LENGTH_SHORT).show();
            }
        }
        // super is called for every result, including those this method does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Closes without setting any result, so Share.audioFilePath keeps its earlier value.
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == ivBack) {
            onBackPressed();
        } else if (view == this.customMusicLayout) {
            Intent intent = new Intent();
            // Any audio MIME type is allowed here. The extension check in onActivityResult decides
            // what is accepted, and request code 1 routes the result there.
            intent.setType("audio/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When storage isn't available, no layout or player is set up. mediaPlayer stays null,
        // which the checks in onPause and onDestroy allow for.
        if (Share.isStorageAvailable(this)) {
            setContentView(R.layout.activity_pickup_audio_file);
            // A player with no data. onPlay releases it once it creates a player for a real file.
            this.mediaPlayer = new MediaPlayer();
            init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared active flag before the player is stopped and released.
        Share.isActive = false;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.mediaPlayer != null) {
            // Playback pauses whenever the activity leaves the foreground, so audio never
            // continues behind another screen.
            this.mediaPlayer.pause();
            resetPlayButtons();
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Share.isActive) {
            trueFlag.booleanValue();
        }
    }

    private void init() {
        this.customMusicLayout = findViewById(R.id.ll_custom_music);
        this.recyclerView = findViewById(R.id.rv_music);
        this.layoutManager = new GridLayoutManager(this, 1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        this.customMusicLayout.setOnClickListener(this);
        // The listener removes itself on its first call, so listHeight is measured once, after the
        // first layout.
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                PickupAudioFile.this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                PickupAudioFile.listHeight = PickupAudioFile.this.recyclerView.getHeight();
            }
        });
        // The cache directory must exist before DownloadTask writes into it and before it is
        // listed below.
        File cacheDir = new File(MusicConstants.audioCacheDir);
        if (!cacheDir.exists()) {
            new File(MusicConstants.audioCacheDir).mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks at runtime on Android 6.0 and later with request code 11. The list loading
            // below goes on without waiting for the answer.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET}, 11);
        }
        this.musicList = new ArrayList<>();
        // Listed before the network check; null if the directory cannot be read, which counts as
        // having no cached files.
        File[] listAllFiles = cacheDir.listFiles();
        findViewById(R.id.no_internet_txt).setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        // Online: the server list, which also marks already cached tracks. Offline with cached
        // files: a list built from those files. Offline with none: the no-internet text instead of
        // the list.
        if (isNetworkAvailable()) {
            new MusicListTask().execute();
        } else if (listAllFiles == null || listAllFiles.length <= 0) {
            findViewById(R.id.no_internet_txt).setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            Log.d("TAGG", "DOWNLOADED FILES AVAILABLE");
            // Walks from the last file to the first, so rows appear in the reverse of listFiles'
            // order.
            for (int i = listAllFiles.length - 1; i >= 0; i--) {
                String fileName = listAllFiles[i].getName();
                // Drops the last four characters. For a file named by cachedAudioPath, such as
                // "Rain.mp3", the title is "Rain".
                fileName = fileName.substring(0, fileName.length() - 4);
                String downloaded = listAllFiles[i].getAbsolutePath();
                this.musicList.add(new MusicItem(fileName, downloaded, true));
            }
            showNoInternetToast();
            MusicAdapter adapter = new MusicAdapter(this.musicList);
            adapter.setListener(this.musicListener);
            this.recyclerView.setAdapter(adapter);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network or it is not available or not connected; true only
        // when all three checks pass.
        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable() || !cm.getActiveNetworkInfo().isConnected()) {
            return false;
        }
        return true;
    }

    private void showNoInternetToast() {
        Toast.makeText(this.appConstants, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    private static String cachedAudioPath(String title) {
        // Only the last path segment of the title is kept, so "a/b/Rain" gives "Rain.mp3". The
        // directory is joined by plain concatenation, so its value must end with a separator.
        return MusicConstants.audioCacheDir + new File(title).getName() + ".mp3";
    }

    private void updatePlayButtons() {
        try {
            // Goes through positions 0 up to the number of child views. The row at playingIndex
            // gets the stop icon and every other row gets the play icon.
            for (int index = 0; index < this.recyclerView.getChildCount(); index++) {
                View view = this.recyclerView.findViewHolderForAdapterPosition(index).itemView;
                ImageView ivPlay = view.findViewById(R.id.iv_play);
                ImageView ivStop = view.findViewById(R.id.iv_stop);
                if (this.playingIndex == index) {
                    ivPlay.setVisibility(View.GONE);
                    ivStop.setVisibility(View.VISIBLE);
                } else {
                    ivStop.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetPlayButtons() {
        try {
            for (int index = 0; index < this.recyclerView.getChildCount(); index++) {
                View view = this.recyclerView.findViewHolderForAdapterPosition(index).itemView;
                ImageView ivPlay = view.findViewById(R.id.iv_play);
                ImageView ivStop = view.findViewById(R.id.iv_stop);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

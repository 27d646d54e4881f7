/*
 * Holds a single shared project state per process. setContext builds the instance around the
 * application context, and screens read and change its lists and fields through getInstance. The
 * output size and editing flags are statics kept apart from the instance, so reset leaves them
 * unchanged. The three photo lists change together through addSelectedImage and
 * removeSelectedImage, which keeps one index valid across all three.
 */
package app.display;

import android.content.Context;
import android.content.ContextWrapper;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.themes.SlideshowTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The slideshow project being made: the device albums, the picked photos (three index-aligned
 * lists), the start and end slide choices, the output size and the editing flags. It is a
 * Context on the application, set by setContext.
 */
public class AppConstants extends ContextWrapper {

    /**
     * Null until setContext runs. Before that, getInstance returns null and getContext throws
     * NullPointerException.
     */
    private static AppConstants instance;

    public static int videoWidth = 720;
    public static int videoHeight = 720;
    /**
     * Copied from the video size once, when the class loads, so later changes to videoWidth or
     * videoHeight do not reach these.
     */
    public static int bitmapWidth = videoWidth;
    public static int bitmapHeight = videoHeight;

    /**
     * These paired saved and restore flags are statics shared by all screens, and nothing in this
     * class sets or clears them.
     */
    public static boolean audioDirty, savedMusicOn, musicOnRestore, savedVolumeOn, volumeOnRestore, savedVoiceOn, voiceOnRestore;
    public static boolean isDirty, effectsApplied, restoreEffects, filtersChanged, restoreFilters, cropApplied, restoreCrop;
    public static boolean savedShowFrame, showFrame, savedShowFilter, showFilter, savedShowText, showText;

    /**
     * Keyed by album name. getAlbums returns this live map, so callers fill it directly.
     */
    private final Map<String, ArrayList<MediaItem>> albums = new HashMap<>();
    private String selectedAlbum;
    private final ArrayList<MediaItem> imageList = new ArrayList<>();
    private final ArrayList<MediaItem> selectedImages = new ArrayList<>();
    private final ArrayList<MediaItem> originalImages = new ArrayList<>();
    private String startCachePath, endCachePath;
    public int minPosition;
    public boolean audioChanged;
    /** The preview's theme, null when none is chosen. */
    public SlideshowTheme selectedTheme;

    private AppConstants(Context base) {
        super(base);
    }

    /** Hands the application context over; the Application calls it at start. */
    public static void setContext(Context context) {
        // Wraps the application context rather than the caller's, so an activity passed in is not
        // held. Each call replaces the instance and so starts an empty project.
        instance = new AppConstants(context.getApplicationContext());
    }

    public static Context getContext() {
        return instance.getBaseContext();
    }

    public static AppConstants getInstance() {
        return instance;
    }

    /** Starts a new project: no albums, no photos, no slide choices. */
    public void reset() {
        albums.clear();
        selectedAlbum = null;
        imageList.clear();
        selectedImages.clear();
        originalImages.clear();
        startCachePath = null;
        endCachePath = null;
        minPosition = 0;
        audioChanged = false;
    }

    public Map<String, ArrayList<MediaItem>> getAlbums() {
        return albums;
    }

    public ArrayList<MediaItem> getImagesByAlbum(String album) {
        ArrayList<MediaItem> items = albums.get(album);
        // An unknown album gives a new empty list, so adding to it stores nothing. A known album
        // gives its live list.
        return items == null ? new ArrayList<MediaItem>() : items;
    }

    public String getSelectedAlbum() {
        return selectedAlbum;
    }

    public void setSelectedAlbum(String album) {
        selectedAlbum = album;
    }

    /** The picked photo, added at the end of the three lists. */
    public void addSelectedImage(MediaItem item) {
        // The same item object goes into all three lists. The lists differ only where a caller
        // later sets an entry to another item.
        imageList.add(item);
        selectedImages.add(item);
        originalImages.add(item);
    }

    public void removeSelectedImage(int position) {
        // imageList is changed first, so a bad position throws IndexOutOfBoundsException before
        // any list is changed.
        imageList.remove(position);
        selectedImages.remove(position);
        originalImages.remove(position);
    }

    /** The photos as shown (display path). */
    public ArrayList<MediaItem> getImageList() {
        // Returns the live list; adding or removing here directly breaks the alignment with the
        // other two lists.
        return imageList;
    }

    /** The photos as they go into the video (cropped / filtered path). */
    public ArrayList<MediaItem> getSelectedImages() {
        return selectedImages;
    }

    /** The photos as picked (original file). */
    public ArrayList<MediaItem> getOriginalImages() {
        return originalImages;
    }

    public String getStartCachePath() {
        return startCachePath;
    }

    public void setStartCachePath(String path) {
        startCachePath = path;
    }

    public String getEndCachePath() {
        return endCachePath;
    }

    public void setEndCachePath(String path) {
        endCachePath = path;
    }
}

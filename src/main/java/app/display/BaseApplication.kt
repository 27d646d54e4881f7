/*
 * onCreate runs before any activity, so AppConstants.getInstance is already set when screens
 * start; setContext also comes before the folders are prepared.
 */
package app.display

import android.app.Application
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager

/**
 * The application base: hands the app's context to the shared project state and prepares the
 * app-wide storage folders before any screen starts.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppConstants.setContext(this)
        TempFileManager().initDirectories(this)
    }
}

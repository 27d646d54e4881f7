/*
 * Converts sizes and resource ids without a Context by reading system resources and the generated
 * R class's package.
 */
package app.cache.progress.units;

import android.content.res.Resources;
import android.net.Uri;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

/** Unit conversions that need no Context. */
public class Dimens {
    /** Pixels for a size in dp, at the screen's density. */
    public static int dp(int dp) {
        // Uses the system density, so 24 dp at density 2.75 gives 66 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** An android.resource Uri for a drawable id of this app. */
    public static Uri drawableUri(int drawableId) {
        return Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + drawableId);
    }
}

/*
 * Makes a clock string by integer division, so partial seconds are dropped: 3,725,400 ms gives
 * 1:02:05.
 */
package app.cache.progress

import java.util.Locale

/** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
object TimeFormatter {
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val seconds = millis / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }
}

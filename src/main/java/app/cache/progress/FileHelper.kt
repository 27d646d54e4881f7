/*
 * Builds absolute paths for tool outputs. Each getter maps a tool to a subfolder under the app's
 * music or movies files directory, and each new-path method stamps a name into one of those
 * folders. folder creates the directory on every call, so callers can write straight away. newPath
 * reads the folder listing to avoid names already taken. Callers add the extension, and the names
 * carry only a prefix, date and time.
 */
package app.cache.progress

import android.content.Context
import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's output folders, one per tool (the tabs of OutputFolderActivity), and new output paths
 * in them. A new path has no extension: callers append it. Folders are created on first use.
 */
class FileHelper(private val context: Context) {

    private fun folder(type: String, name: String): String {
        // Falls back to a folder under internal files when getExternalFilesDir returns null, for
        // example when external storage is unavailable.
        val base = context.getExternalFilesDir(type) ?: File(context.filesDir, type)
        val dir = File(base, name)
        // The mkdirs result is not checked, and an existing folder is fine.
        dir.mkdirs()
        return dir.absolutePath
    }

    /**
     * "<folder>/<prefix>_<date>_<time>", with a counter when a file of that name already exists, so
     * two calls before the file is written give the same path and a call after it gives a new one.
     */
    private fun newPath(folder: String, prefix: String): String {
        val stamp = prefix + "_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // Extensions are dropped before comparing, so an existing stamp.mp3 or stamp.wav both mark
        // stamp as taken. list() returns null for an unreadable folder, which orEmpty turns into
        // an empty list.
        val taken = File(folder).list().orEmpty().map { it.substringBeforeLast('.') }.toSet()
        var name = stamp
        var n = 1
        // The counter starts at 1: if stamp and stamp_1 exist, the result is stamp_2.
        while (name in taken) name = stamp + "_" + n++
        return File(folder, name).absolutePath
    }

    fun getMergeAudioPath() = folder(Environment.DIRECTORY_MUSIC, "MergeAudio")
    fun getConvertAudioPath() = folder(Environment.DIRECTORY_MUSIC, "ConvertAudio")
    fun getSplitAudioPath() = folder(Environment.DIRECTORY_MUSIC, "SplitAudio")
    fun getRecordAudioPath() = folder(Environment.DIRECTORY_MUSIC, "RecordAudio")
    fun getMixAudioPath() = folder(Environment.DIRECTORY_MUSIC, "MixAudio")

    fun getVideoToGifPath() = folder(Environment.DIRECTORY_MOVIES, "VideoToGif")
    fun getVideoCompressPath() = folder(Environment.DIRECTORY_MOVIES, "VideoCompress")
    fun getVideoMergePath() = folder(Environment.DIRECTORY_MOVIES, "VideoMerge")
    fun getVideoTrimPath() = folder(Environment.DIRECTORY_MOVIES, "VideoTrim")
    fun getVideoSpeedPath() = folder(Environment.DIRECTORY_MOVIES, "VideoSpeed")
    fun getVideoToMp3Path() = folder(Environment.DIRECTORY_MOVIES, "VideoToMp3")
    fun getVideoReversePath() = folder(Environment.DIRECTORY_MOVIES, "VideoReverse")
    fun getVideoChangedMusicPath() = folder(Environment.DIRECTORY_MOVIES, "VideoChangedMusic")
    fun getVideoFilterPath() = folder(Environment.DIRECTORY_MOVIES, "VideoFilter")

    /** Serves three tools, so the calling screen picks the folder. */
    fun createOutputPath(): String = when (context.javaClass.simpleName) {
        "SplitAudioActivity" -> newPath(getSplitAudioPath(), "Split")
        "MixAudioActivity" -> newPath(getMixAudioPath(), "Mix")
        else -> newPath(getVideoToGifPath(), "Gif")
    }

    fun newOutputPath() = newPath(getConvertAudioPath(), "Convert")
    fun newFilePath() = newPath(getMergeAudioPath(), "Merge")
    fun getFilePath() = newPath(getVideoCompressPath(), "Compress")
    /**
     * Shares the Merge prefix with newFilePath, but the two use different folders, so their names
     * do not clash.
     */
    fun generateFilePath() = newPath(getVideoMergePath(), "Merge")
    fun newChangedMusicPath() = newPath(getVideoChangedMusicPath(), "Music")
    fun outputPath() = newPath(getVideoToMp3Path(), "Audio")
    fun newFileNameBase() = newPath(getVideoFilterPath(), "Filter")
    /**
     * These are properties with getters, not stored fields, so each read builds a fresh path.
     */
    val slowMotionOutputPath: String get() = newPath(getVideoSpeedPath(), "Speed")
    val reverseVideoOutputPath: String get() = newPath(getVideoReversePath(), "Reverse")

    /** The trimmer's output file name, without extension, in the Video Trim folder. */
    fun videoOutputName(): String = File(newPath(getVideoTrimPath(), "Trim")).name
}

package app.cache.listener

interface ProgressListener {
    fun onProgress(progress: Int)
    fun onTimeUpdate(time: Int)
}

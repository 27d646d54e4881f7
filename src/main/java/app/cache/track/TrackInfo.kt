package app.cache.track

/**
 * name, detail and url are lateinit, so reading one before it is assigned throws;
 * duration starts at 0.
 */
class TrackInfo {
    var duration: Long = 0
    lateinit var name: String
    lateinit var detail: String
    lateinit var url: String
}

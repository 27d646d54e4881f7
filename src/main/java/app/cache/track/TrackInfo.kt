package app.cache.track

/**
 * trackName, trackDetail and trackUrl are lateinit, so reading one before it is assigned throws;
 * duration starts at 0.
 */
class TrackInfo {
    var duration: Long = 0
    lateinit var trackName: String
    lateinit var trackDetail: String
    lateinit var trackUrl: String
}

package app.cache.listener

import app.cache.track.TrackInfo

/**
 * Implementations receive the TrackInfo once a track has loaded.
 */
interface TrackListener
{
    fun onTrackLoaded(trackInfo: TrackInfo)
}

package app.cache.listener

import app.cache.track.TrackInfo

/**
 * Implementations receive the TrackInfo of a tapped track row.
 */
interface TrackListener
{
    fun onTrackSelected(trackInfo: TrackInfo)
}

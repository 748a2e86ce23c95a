package app.live.utils

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.MappingTrackSelector

/**
 * Both conditions must hold: a video renderer with no track groups, or tracks of another type,
 * does not count.
 */
object TrackUtils {
    /** A video renderer that has tracks to pick from. */
    fun isSupportedRenderer(mappedTrackInfo: MappingTrackSelector.MappedTrackInfo, rendererIndex: Int): Boolean =
        mappedTrackInfo.getTrackGroups(rendererIndex).length > 0 &&
            mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO
}

/*
 * Holds shared video settings as constants in a companion object: one BeautyOptions value, six
 * encoder dimensions ordered from 320x240 up to 1280x720, and a three-element mode array.
 */
package app.live.viewmodel

import io.agora.rtc.video.BeautyOptions
import io.agora.rtc.video.VideoEncoderConfiguration

class LiveDefaults {
    companion object {
        val beautyOptions = BeautyOptions(1, 0.7f, 0.5f, 0.1f)
        val videoDimensions: Array<VideoEncoderConfiguration.VideoDimensions> =
            arrayOf(
                VideoEncoderConfiguration.VD_320x240,
                VideoEncoderConfiguration.VD_480x360,
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.VD_640x480,
                VideoEncoderConfiguration.VideoDimensions(960, 540),
                VideoEncoderConfiguration.VD_1280x720
            )
        val modes = intArrayOf(0, 1, 2)
    }
}

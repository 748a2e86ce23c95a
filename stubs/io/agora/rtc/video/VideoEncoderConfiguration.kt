// Stand-in for Agora RTC's VideoEncoderConfiguration (the Agora SDK is not served here): the encoder sizes.
package io.agora.rtc.video

class VideoEncoderConfiguration {
    class VideoDimensions(val width: Int, val height: Int)

    companion object {
        @JvmField val VD_320x240 = VideoDimensions(320, 240)
        @JvmField val VD_480x360 = VideoDimensions(480, 360)
        @JvmField val VD_640x360 = VideoDimensions(640, 360)
        @JvmField val VD_640x480 = VideoDimensions(640, 480)
        @JvmField val VD_1280x720 = VideoDimensions(1280, 720)
    }
}

// Stand-in for Agora RTC's BeautyOptions (the Agora SDK is not served here): the beauty filter's settings.
package io.agora.rtc.video

class BeautyOptions(
    val lighteningContrastLevel: Int,
    val lighteningLevel: Float,
    val smoothnessLevel: Float,
    val rednessLevel: Float
)

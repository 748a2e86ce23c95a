/*
 * Builds an intent that opens this screen with the entity type, id and recording flag as extras,
 * which the screen then lists.
 */
package app.ui.common.liveClasses

import android.content.Context
import android.content.Intent
import app.ui.base.TargetActivity

/** Opened from the course overview; shows what it was given. */
class AgoraLiveClassesActivity : TargetActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context, entityType: String, id: String, isRecordingAvailable: Boolean): Intent =
            Intent(context, AgoraLiveClassesActivity::class.java).putExtra("PARAM_ENTITY_TYPE", entityType)
                .putExtra("PARAM_ID", id).putExtra("PARAM_IS_RECORDING_AVAILABLE", isRecordingAvailable)
    }
}

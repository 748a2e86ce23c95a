/*
 * Builds an intent that carries the content model and its source type as extras; the screen then
 * lists each extra by key.
 */
package app.ui.common.offline.player

import android.content.Context
import android.content.Intent
import app.data.model.videostore.content.ContentBaseModel
import app.ui.base.TargetActivity

/** Opened from the course overview; shows what it was given. */
class OnlineExoPlayerActivity : TargetActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context, content: ContentBaseModel, sourceType: Int): Intent =
            Intent(context, OnlineExoPlayerActivity::class.java).putExtra("PARAM_CONTENT", content)
                .putExtra("PARAM_SOURCE_TYPE", sourceType)
    }
}

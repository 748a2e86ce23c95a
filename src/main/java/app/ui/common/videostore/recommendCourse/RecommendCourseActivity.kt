/*
 * createIntent packs a course id, a name, and an optional title and message as PARAM_ extras; the
 * screen then shows each one as a sorted key: value line.
 */
package app.ui.common.videostore.recommendCourse

import android.content.Context
import android.content.Intent
import app.ui.base.TargetActivity

/** Opened from the course overview; shows what it was given. */
class RecommendCourseActivity : TargetActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context, courseId: Int, name: String, title: String?, message: String?): Intent =
            Intent(context, RecommendCourseActivity::class.java).putExtra("PARAM_COURSE_ID", courseId)
                .putExtra("PARAM_NAME", name).putExtra("PARAM_TITLE", title).putExtra("PARAM_MESSAGE", message)
    }
}

/*
 * newIntent packs a course id, name, title, permission list and mode as PARAM_ extras; the screen
 * then shows each one as a key: value line, sorted by key.
 */
package app.ui.common.videostore.batchdetail.overview.permissions

import android.content.Context
import android.content.Intent
import app.ui.base.TargetActivity

/** Opened from the course overview; shows what it was given. */
class CourseResellPermissionsActivity : TargetActivity() {
    companion object {
        @JvmStatic
        fun newIntent(context: Context, courseId: Int, name: String?, title: String, permissions: ArrayList<String>, mode: Int): Intent =
            Intent(context, CourseResellPermissionsActivity::class.java).putExtra("PARAM_COURSE_ID", courseId)
                .putExtra("PARAM_NAME", name).putExtra("PARAM_TITLE", title)
                .putStringArrayListExtra("PARAM_PERMISSIONS", permissions).putExtra("PARAM_MODE", mode)
    }
}

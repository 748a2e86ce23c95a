package app.utils

import android.content.Context
import co.bran.gcce.R

object TimeUtils {
    @JvmStatic
    fun getBatchesCountText(context: Context, count: Int): String = context.getString(R.string.profile_batches_count, count)

    @JvmStatic
    fun getCoursesCountText(context: Context, count: Int): String = context.getString(R.string.profile_courses_count, count)
}

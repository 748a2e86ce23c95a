package app.ui.common.videostore.publish

import app.ui.base.TargetActivity

/** Opened from the course overview; shows what it was given. */
class PublishCourseActivity : TargetActivity()

package app.ui.tutor.batchdetails.resources.playvideo

import app.ui.base.TargetActivity

/** Opened from the course overview; shows what it was given. */
class PlayVideoActivity : TargetActivity()

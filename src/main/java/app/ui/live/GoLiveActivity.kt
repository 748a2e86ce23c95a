package app.ui.live

import app.ui.base.TargetActivity

/** Opened from the course overview; shows what it was given. */
class GoLiveActivity : TargetActivity()

package app.ui.common.videostore.teststats

import app.ui.base.TargetActivity

/** Opened from the course overview; shows what it was given. */
class StoreTestStatsActivity : TargetActivity()

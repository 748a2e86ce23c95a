package app.ui.common.videostore.batchdetail.faculties

import app.ui.base.TargetActivity

/** Opened from the course overview; shows what it was given. */
class StoreFacultiesActivity : TargetActivity()

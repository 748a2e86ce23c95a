package app.ui.student.cms.web

import app.ui.base.TargetActivity

/** Opened from the course overview; shows what it was given. */
class CMSWebviewActivity : TargetActivity()

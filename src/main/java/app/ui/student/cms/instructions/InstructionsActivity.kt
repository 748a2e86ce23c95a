package app.ui.student.cms.instructions

import app.ui.base.TargetActivity

/** Opened from the course overview; shows what it was given. */
class InstructionsActivity : TargetActivity()

package app.ui.tutor.smsrecharge

import app.ui.base.TargetActivity

/** Opened from the course overview; shows what it was given. */
class SmsRechargeActivity : TargetActivity()

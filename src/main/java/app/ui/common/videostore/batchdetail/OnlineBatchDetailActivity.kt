package app.ui.common.videostore.batchdetail

import app.ui.base.TargetActivity

/** The online batch's details; the cards screen only knows its name (its bus events are skipped). Shows what it was given. */
class OnlineBatchDetailActivity : TargetActivity()

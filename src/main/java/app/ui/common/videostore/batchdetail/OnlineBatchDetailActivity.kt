package app.ui.common.videostore.batchdetail

import androidx.appcompat.app.AppCompatActivity

/** The online batch's details; the cards screen only knows its name (its bus events are skipped). */
class OnlineBatchDetailActivity : AppCompatActivity()

package app.ui.common.pdfview

import app.ui.base.TargetActivity

/** Opened from the course overview; shows what it was given. */
class PdfViewerActivity : TargetActivity()

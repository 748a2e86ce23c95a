package app.ui.common.chat.chatwindow

import app.ui.base.TargetActivity

/** Opened from the course overview; shows what it was given. */
class ChatWindowActivity : TargetActivity()

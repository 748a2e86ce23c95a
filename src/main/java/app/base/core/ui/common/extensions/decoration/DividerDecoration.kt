package app.base.core.ui.common.extensions.decoration

import android.graphics.drawable.Drawable
import app.wellenia.utils.decoration.DividerItemDecoration

/** The text lists' divider between items. */
typealias DividerDecoration = DividerItemDecoration

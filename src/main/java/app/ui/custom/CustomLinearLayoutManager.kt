package app.ui.custom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The home list's vertical layout manager. */
class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context)

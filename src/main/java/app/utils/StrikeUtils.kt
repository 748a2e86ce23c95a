package app.utils

import android.graphics.Paint
import android.widget.TextView

/** Strikes a price through, or not. */
object StrikeUtils {
    fun applyStrike(strike: Boolean, view: TextView) {
        view.paintFlags = if (strike) view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}

object TextStrikeUtils {
    fun isStrike(strike: Boolean?, view: TextView) = StrikeUtils.applyStrike(strike == true, view)
}

/*
 * Keeps the full text set on it and displays either all of it or, while collapsed, its first
 * trimLength characters plus an ellipsis; toggle flips the state and redraws.
 */
package app.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text that shows its first trimLength characters until it is expanded. */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var trimLength = 200
    private var fullText: CharSequence = ""
    private var collapsed = true

    val originalLength: Int get() = fullText.length

    fun isCollapsed() = collapsed

    fun toggle() {
        collapsed = !collapsed
        show()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        fullText = text ?: ""
        show(type)
    }

    private fun show(type: BufferType? = BufferType.NORMAL) {
        // With trimLength 200, a 250-character text shows 200 characters and an ellipsis, while a
        // text of 200 or fewer shows whole.
        val shown = if (collapsed && fullText.length > trimLength) fullText.subSequence(0, trimLength).toString() + "…" else fullText
        super.setText(shown, type)
    }
}

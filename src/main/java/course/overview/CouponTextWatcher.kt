package course.overview

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.data.model.videostore.overview.CourseCouponsModel
import co.bran.gcce.R

/**
 * Keeps the coupon field's action in step with what is typed: the applied code can be removed,
 * any other text can be applied.
 */
class CouponTextWatcher(
    private val appliedCode: String,
    private val actionView: TextView,
    private val model: CourseCouponsModel,
    private val fragment: CourseOverviewFragment
) : TextWatcher {

    /**
     * Only the text after the change matters, so these two stay empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Compared ignoring case, so typing "save10" while "SAVE10" is applied shows remove. Any
        // other text, including empty text, shows apply.
        actionView.text = fragment.getString(
            if (s.toString().equals(appliedCode, true)) R.string.remove_caps else R.string.apply_caps
        )
    }
}

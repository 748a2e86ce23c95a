/*
 * Shows a feedback card's options as a column of text rows and records only the first tap.
 * bindCard rebuilds the rows from the model and colours the stored choice. onOptionClick writes
 * the choice into the same FeedbackModel and reports it with the holder's position through
 * updateFeedbackModel. Then it opens the card's deeplink with the chosen value.
 */
package app.wellenia.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.data.model.wellenia.Feedback.FeedbackModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.utils.DeeplinkNavigator
import app.wellenia.DynamicCardViewHolder
import co.bran.gcce.R
import com.google.gson.JsonObject

/**
 * FEEDBACK_OPTIONS: one option to choose. The choice is stored on the card, written back, then its
 * deeplink opens with variables={value:option}; the chosen option stands out.
 */
class FeedbackOptionsCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    val updateFeedbackModel: ((position: Int, model: FeedbackModel) -> Unit),
    private val optionsList: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(itemView, itemType, mContext) {

    private val optionsLayout: LinearLayout = itemView.findViewById(R.id.ll_options)

    override fun bindCard(option: WelleNiaModel) {
        val feedback = option.data?.data as? FeedbackModel ?: return
        setTitle(feedback.title)
        bindViewAll(feedback.viewAll)
        headingText?.text = feedback.heading
        subheadingText?.text = feedback.subHeading
        // Rows are cleared first because the holder is recycled; without this, options from
        // earlier binds would pile up.
        optionsLayout.removeAllViews()
        feedback.options.orEmpty().forEach { value ->
            optionsLayout.addView(TextView(context).apply {
                text = value
                setPadding(0, 16, 0, 16)
                setTextColor(Color.parseColor(if (value == feedback.selectedValue) "#008DEA" else "#666666"))
                setOnClickListener { onOptionClick(feedback, value) }
            })
        }
    }

    private fun onOptionClick(feedback: FeedbackModel, value: String) {
        // Only the first choice counts: once selectedValue is non-null, further taps end here.
        if (feedback.selectedValue != null) return
        feedback.selectedValue = value
        updateFeedbackModel(absoluteAdapterPosition, feedback)
        feedback.deeplink?.let {
            // For example, tapping the option "Yes" sends the variables {"value":"Yes"}.
            it.variables = JsonObject().apply { addProperty("value", value) }
            DeeplinkNavigator.navigate(context, it, null)
        }
    }
}

/*
 * Binds a free-text feedback card that can be submitted once. If selectedValue is non-empty,
 * bindCard locks the input with the stored answer and shows a disabled "submitted" button.
 * Otherwise it clears and enables the input and shows an active "submit" button. The submit button
 * starts hidden, and feedbackTextWatcher shows it only while the input holds text. Submitting
 * stores the text on the model, reports the model and adapter position through
 * updateFeedbackModel, and then opens the model's deeplink with the text as its value variable.
 */
package app.wellenia.holder

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import app.utils.DeeplinkNavigator
import app.wellenia.DynamicCardViewHolder
import app.wellenia.WelleNiaView
import co.bran.gcce.R
import app.MainApplication
import app.data.model.wellenia.Feedback.FeedbackModel
import app.data.model.wellenia.cards.WelleNiaModel
import com.google.gson.JsonObject

class FeedbackViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    welleNiaView: WelleNiaView?,
    val updateFeedbackModel: ((position: Int, model: FeedbackModel) -> Unit)
) : DynamicCardViewHolder(itemView, itemType, mContext) {

    override fun bindCard(option: WelleNiaModel) {
        val data = option.data?.data as? FeedbackModel
        data?.let { feedback ->
            setTitle(feedback.title)
            bindViewAll(feedback.viewAll)

            headingText?.text = feedback.heading
            subheadingText?.text = feedback.subHeading

            // A non-empty selectedValue means feedback was already sent for this card; null and ""
            // both count as not sent.
            if (feedback.selectedValue.isNullOrEmpty().not()) {
                submitFeedbackText?.isEnabled = false
                submitFeedbackText?.text = MainApplication.instance.getString(R.string.submitted)
                submitFeedbackText?.setTextColor(Color.parseColor("#666666"))
                feedbackInput?.setText(feedback.selectedValue)
                feedbackInput?.isEnabled = false
            } else {
                submitFeedbackText?.isEnabled = true
                submitFeedbackText?.text = MainApplication.instance.getString(R.string.submit)
                feedbackInput?.setText("")
                feedbackInput?.isEnabled = true
                submitFeedbackText?.setTextColor(Color.parseColor("#008DEA"))
            }

            // The button is hidden on every bind, including the submitted state, and the watcher
            // below reveals it when the input changes to non-empty text.
            submitFeedbackText?.visibility = View.GONE
            feedbackInput?.addTextChangedListener(feedbackTextWatcher)

            // The listener captures this bind's feedback object, so rebinding the holder to
            // another card replaces it with one for the new model.
            submitFeedbackText?.setOnClickListener {
                val feedbackText = feedbackInput?.text.toString()
                if (feedbackText.isNotEmpty()) {
                    // Whitespace-only text counts as non-empty and is submitted as is.
                    feedback.selectedValue = feedbackText
                    updateFeedbackModel(absoluteAdapterPosition, feedback)
                    feedback.deeplink?.let {
                        it.variables = JsonObject().apply {
                            addProperty("value", feedbackText)
                        }
                        DeeplinkNavigator.navigate(context, it, null)
                    }
                } else {
                    // Empty input leaves the model untouched and only shows a short toast.
                    Toast.makeText(context, MainApplication.instance.getString(R.string.please_provide_feedback), Toast.LENGTH_SHORT).show()
                }
            }

        }
    }

    /**
     * The watcher only toggles the submit button's visibility. It never writes the typed text to
     * the model, which happens only in the submit click.
     */
    private val feedbackTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The button shows while any text remains.
            if (s.isEmpty()) {
                submitFeedbackText?.visibility = View.GONE
            } else {
                submitFeedbackText?.visibility = View.VISIBLE
            }
        }

        override fun afterTextChanged(s: Editable) {
            // Do nothing
        }
    }

}

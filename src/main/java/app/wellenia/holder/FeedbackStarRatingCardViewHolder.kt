/*
 * Binds a star-rating feedback card and records the user's rating once. Each bind restores the
 * stored rating and locks the bar if one exists. A change made by the user writes the whole-star
 * value into the FeedbackModel and reports it with the holder's position. It then opens the
 * deeplink with that number.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.Feedback.FeedbackModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.utils.DeeplinkNavigator
import app.wellenia.DynamicCardViewHolder
import co.bran.gcce.R
import com.google.gson.JsonObject

/**
 * FEEDBACK_STAR: a star rating. The chosen rating is stored on the card, written back, then its
 * deeplink opens with variables={value:rating}; a rated card keeps its stars.
 */
class FeedbackStarRatingCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    val updateFeedbackModel: ((position: Int, model: FeedbackModel) -> Unit),
    private val optionsList: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(itemView, itemType, mContext) {

    init {
        ratingBar = itemView.findViewById(R.id.ratingBar)
    }

    override fun bindCard(option: WelleNiaModel) {
        val feedback = option.data?.data as? FeedbackModel ?: return
        setTitle(feedback.title)
        bindViewAll(feedback.viewAll)
        headingText?.text = feedback.heading
        subheadingText?.text = feedback.subHeading
        // The old listener is removed before the rating is set, so restoring a stored value cannot
        // submit it again.
        ratingBar?.onRatingBarChangeListener = null
        // For example, "4" shows 4 stars, and null or a non-number shows 0.
        ratingBar?.rating = feedback.selectedValue?.toFloatOrNull() ?: 0f
        ratingBar?.setIsIndicator(feedback.selectedValue != null)
        ratingBar?.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (!fromUser) return@setOnRatingBarChangeListener
            // Fractions are cut off, so a rating of 3.5 is stored as "3" and sent as 3.
            feedback.selectedValue = rating.toInt().toString()
            updateFeedbackModel(absoluteAdapterPosition, feedback)
            feedback.deeplink?.let {
                it.variables = JsonObject().apply { addProperty("value", rating.toInt()) }
                DeeplinkNavigator.navigate(context, it, null)
            }
        }
    }
}

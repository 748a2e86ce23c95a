/*
 * Binds a course feedback card and turns its call-to-action into a one-time choice. bindCard fills
 * the title, headings, images and CTA text from the CourseFeedbackModel. It colors the CTA blue
 * once selectedValue is true and grey otherwise. A CTA tap sets selectedValue on the model object
 * held in optionsList, reports that model with the adapter position through
 * updateCourseFeedbackModel, and then opens the CTA deeplink. onClick does not recolor the CTA
 * itself, so the color changes only when bindCard runs again.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.utils.DeeplinkNavigator
import app.utils.ViewUtils
import app.wellenia.DynamicCardViewHolder
import co.bran.gcce.R
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.coursefeedback.CourseFeedbackModel
import com.google.gson.JsonObject

class CourseFeedbackViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    private val optionsList: ArrayList<WelleNiaModel>,
    private val updateCourseFeedbackModel: ((position: Int, courseFeedbackModel: CourseFeedbackModel) -> Unit)
) : DynamicCardViewHolder(itemView, itemType, mContext), View.OnClickListener {
    init {
        // The holder is its own click listener, and onClick acts only on the R.id.ll_cta id.
        ctaLayout?.setOnClickListener(this)
    }
    override fun bindCard(option: WelleNiaModel) {
        val data = option.data?.data as? CourseFeedbackModel
        data?.let { feedback ->
            setTitle(feedback.title)
            bindViewAll(feedback.viewAll)

            headingText?.text = feedback.heading
            subheadingText?.text = feedback.subHeading
            headingOneText?.text = feedback.heading1

            ViewUtils.loadImage(mainImage, feedback.imageUrl, null)
            ViewUtils.loadImage(ctaIcon, feedback.cta?.icon, null)
            ctaText?.text = feedback.cta?.text

            // Both branches use non-null assertions, so the layout must provide ctaText and
            // ctaIcon.
            if(feedback.selectedValue){

                ViewUtils.setTextColors(ctaText!!, "#008DEA", "#008DEA")
                ViewUtils.setImageTint(ctaIcon!!, "#008DEA", "#008DEA")
            }else{
                ViewUtils.setTextColors(ctaText!!, "#999999", "#999999")
                ViewUtils.setImageTint(ctaIcon!!, "#999999", "#999999")
            }

        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_cta -> {
                // getOrNull returns null for NO_POSITION (-1) or an index past the end, so a tap
                // during a layout change does nothing.
                val feedbackData = optionsList.getOrNull(absoluteAdapterPosition)?.data?.data as? CourseFeedbackModel
                feedbackData?.let {
                    // This guards against repeat taps: once the CTA is selected, later taps
                    // neither call back nor navigate.
                    if (!it.selectedValue) {
                        it.selectedValue = true
                        updateCourseFeedbackModel(absoluteAdapterPosition, it)
                        it.cta?.deeplink?.let {
                            // The deeplink's variables are replaced with {"value": true} before
                            // navigating.
                            it.variables = JsonObject().apply {
                                addProperty("value", true)
                            }
                            DeeplinkNavigator.navigate(context, it, null)
                        }
                    }
                }
            }
        }
    }

}

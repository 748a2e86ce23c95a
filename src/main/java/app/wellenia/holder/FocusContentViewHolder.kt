/*
 * Shows a focus-content card and opens its deeplink when the thumbnail is tapped. The click
 * listener is set once in init. At tap time it looks the item up in optionsList by the holder's
 * current adapter position, so the list must stay in step with the adapter. Analytics runs only
 * when the base class's status passes isStatusAllowed, and it runs before the deeplink null check,
 * so a tap on an item without a deeplink can still be tracked.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.analytics.AnalyticsTracker
import app.wellenia.DynamicCardViewHolder
import app.utils.isStatusAllowed
import app.utils.DeeplinkNavigator
import app.utils.ViewUtils
import co.bran.gcce.R
import app.data.model.wellenia.FocusContent.FocusContentModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.utils.AppConstants

class FocusContentViewHolder(itemView: View, type: Int, mContext: Context, optionsList: ArrayList<WelleNiaModel>) :
    DynamicCardViewHolder(itemView, type, mContext) {

    init {
        itemView.findViewById<View>(R.id.rl_thumbnail).setOnClickListener {
            val option = optionsList[absoluteAdapterPosition]
            // The nullable cast throws ClassCastException if data holds another model type, while
            // null data just gives a null item.
            val focusContentItem: FocusContentModel? = option.data?.data as FocusContentModel?

            if (isStatusAllowed(status)) {
                AnalyticsTracker.track(mContext, absoluteAdapterPosition, resolveTitle(focusContentItem), null, focusContentItem?.deeplink)
            }
            DeeplinkNavigator.navigate(mContext, focusContentItem?.deeplink ?: return@setOnClickListener, null)
        }
    }

    override fun bindCard(option: WelleNiaModel) {
        val focusContentItem: FocusContentModel? = option.data?.data as FocusContentModel?
        headingText?.text = focusContentItem?.heading
        subheadingText?.text = focusContentItem?.subHeading

        if (focusContentItem?.type.equals("VIDEO"))
            videoIcon?.visibility = View.VISIBLE
        else
            videoIcon?.visibility = View.GONE
        ViewUtils.loadImageWithPlaceholder(mediaImage, focusContentItem?.bgImageUrl, null)
    }

    fun resolveTitle(focusContentItem: FocusContentModel?): String? {
        return if (focusContentItem?.title.isNullOrEmpty())
            AppConstants.WelleNia.FOCUS_CONTENT.name
        else focusContentItem?.title
    }
}

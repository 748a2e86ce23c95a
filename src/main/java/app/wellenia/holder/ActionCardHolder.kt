/*
 * Binds an action card from the CardResponseModel carried inside a WelleNiaModel, filling title,
 * view-all, heading, subheading, image, CTA text and emblem text, then wiring two taps. A CTA tap
 * only opens the CTA deeplink. An emblem tap first logs an analytics event with the adapter
 * position and a title label, then opens the emblem deeplink. Both handlers are private extensions
 * in the companion, so they read the holder's context and position at tap time.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View

import app.analytics.AnalyticsEvents
import app.wellenia.DynamicCardViewHolder
import app.utils.DeeplinkNavigator
import app.utils.loadImage
import app.utils.setTextColorOrDefault

import app.data.model.wellenia.CardResponseModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.utils.AppConstants

class ActionCardHolder(itemView: View, type: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, type, mContext) {

    override fun bindCard(option: WelleNiaModel) {
        // A null payload yields null and leaves the bound fields empty; a payload of another type
        // makes this cast throw.
        val cardResponseModel = option.data?.data as CardResponseModel?
        setTitle(cardResponseModel?.title)
        bindViewAll(cardResponseModel?.viewAll)
        headingText?.text = cardResponseModel?.heading
        subheadingText?.text = cardResponseModel?.subHeading
        mainImage.loadImage(cardResponseModel?.imageUrl, null)
        ctaText?.text = cardResponseModel?.cta?.text
        emblemText?.text = cardResponseModel?.emblem?.text
        // A fixed hex color is passed as the fallback argument alongside the emblem color.
        emblemText!!.setTextColorOrDefault(cardResponseModel?.emblem?.color, "#009AE0")

        // Each bind replaces the listener, so a tap always uses the model from the latest bind.
        ctaText?.setOnClickListener {
            openCtaDeeplink(cardResponseModel)
        }

        emblemText?.setOnClickListener {
            openEmblemDeeplink(cardResponseModel)
        }
    }

    /**
     * Gives the EMPTY_RESOURCE enum name when the title is null or empty and the title otherwise.
     * For example, "" gives that name and "Yoga" gives "Yoga". It is used as the analytics label.
     */
    fun getTitleOrDefault(cardResponseModel: CardResponseModel?) =
        if (cardResponseModel?.title.isNullOrEmpty()) {
            AppConstants.WelleNia.EMPTY_RESOURCE.name
        } else {
            cardResponseModel?.title
        }

    companion object {

        private fun ActionCardHolder.openCtaDeeplink(cardResponseModel: CardResponseModel?) {
            cardResponseModel?.cta?.deeplink?.let {
                DeeplinkNavigator.openDeeplink(context, it, null)
            }
        }

        private fun ActionCardHolder.openEmblemDeeplink(cardResponseModel: CardResponseModel?) {
            // The event is logged before navigating and is logged even when the emblem has no
            // deeplink.
            AnalyticsEvents.trackEvent(
                context, absoluteAdapterPosition,
                getTitleOrDefault(cardResponseModel), null, analyticsDeeplink = cardResponseModel?.emblem?.deeplink
            )
            cardResponseModel?.emblem?.deeplink?.let {
                DeeplinkNavigator.openDeeplink(context, it, null)
            }

        }
    }

}

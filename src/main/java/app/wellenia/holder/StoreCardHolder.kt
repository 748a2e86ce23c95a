/*
 * Binds a store section: a coloured heading, a CTA emblem with an optional icon, root margins and
 * background, and a horizontal carousel of cards. The layout manager is set once in init, while
 * each bind builds a new card list and CarouselAdapter. The list holds the model's cards plus an
 * optional trailing view-all entry. A CTA tap hands the deeplink to the adapter callback instead
 * of navigating directly, and screenType decides the root margins.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import app.utils.isNotNullOrEmpty
import app.utils.toVisibility
import app.wellenia.CardAdapterCallback
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.CarouselAdapter
import app.utils.getColorCompat
import app.utils.loadImage
import app.utils.setBackgroundColorOrDefault
import app.utils.setTextColorOrDefault

import app.data.model.wellenia.CardResponseModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.revampModels.DynamicCardCommonDataModel

import java.util.ArrayList

class StoreCardHolder(
    itemView: View,
    type: Int,
    mContext: Context,
    private val screenType: String?,
    private val callback: CardAdapterCallback
) : DynamicCardViewHolder(itemView, type, mContext) {


    init {
        // Set once per holder because holders are recycled; only the adapter changes per bind.
        recyclerView?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        // The safe cast gives null for a payload of another type, so every field then falls back
        // to null or its default.
        val cardData = option.data?.data as? DynamicCardCommonDataModel
        setHeading(cardData?.heading, cardData?.headingColor)
        emblemLayout?.visibility = (cardData?.cta != null).toVisibility()
        emblemText?.text = cardData?.cta?.text
        // The color is applied only when non-empty. An empty or null color leaves whatever text
        // color the view already had.
        emblemText?.let { emblemText ->
            cardData?.cta?.color.takeIf { it.isNotNullOrEmpty() }?.let {
                emblemText.setTextColorOrDefault(
                    it,
                    getColorCompat(context, co.bran.gcce.R.color.colorPrimary)
                )
            }
        }
        // Visibility and loading both skip a null or empty icon.
        mainImage?.visibility = cardData?.cta?.icon.isNotNullOrEmpty().toVisibility()

        // Loads with an arrow drawable as the placeholder.
        cardData?.cta?.icon.takeIf { it.isNotNullOrEmpty() }?.also { mainImage?.loadImage(it, co.bran.gcce.R.drawable.ic_baseline_keyboard_arrow_down_24) }

        emblemLayout?.setOnClickListener {
            openCtaDeeplink(cardData,it)
        }
        val padding = itemView.context.resources.getDimensionPixelSize(co.bran.gcce.R.dimen._8sdp)
        // This cast needs rootLayout to carry LinearLayout.LayoutParams. A null rootLayout also
        // fails, because the cast is to a non-null type.
        val params: LinearLayout.LayoutParams = rootLayout?.layoutParams as LinearLayout.LayoutParams
        // Only SCREEN_STORE gets top and bottom margins equal to the 8sdp size, e.g. 16 px gives
        // (0, 16, 0, 16). Other screens reassign the params unchanged.
        if (screenType == "SCREEN_STORE") {
            params.apply {
                setMargins(0, if (screenType == "SCREEN_STORE") padding else 0, 0, padding)
            }
        }
        rootLayout?.layoutParams = params
        rootLayout?.setBackgroundColorOrDefault(cardData?.bgColor,
            getColorCompat(context, co.bran.gcce.R.color.white))

        // A fresh list per bind, so items never carry over between binds. For example, 3 cards
        // plus a viewAll give 4 items.
        val cardList = ArrayList<CardResponseModel>()
        cardData?.cards?.let {
            cardList.addAll(it)
        }
        // The view-all entry is shown as the last item of the carousel
        cardData?.viewAll?.let {
            // The view-all entry is an empty CardResponseModel with only viewAll set.
            CardResponseModel().apply {
                this.viewAll=it
                cardList.add(this)
            }
        }
        val adapter = CarouselAdapter(context, cardList, callback)
        recyclerView?.adapter = adapter
    }

    companion object {
        private fun StoreCardHolder.openCtaDeeplink(cardData: DynamicCardCommonDataModel?,view:View) {
            // Nothing happens when the CTA or its deeplink is null.
            cardData?.cta?.deeplink?.let { deeplink ->
                callback.openDeeplink(deeplink)
            }

        }


    }
}

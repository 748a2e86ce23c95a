/*
 * Fills a horizontal RecyclerView with banner cards. Each bind reads the carousel model and sets
 * the title and view-all. It then builds a new inline adapter over that bind's banner list, and
 * its rows are BannerCardViewHolders that share the card's callback.
 */
package app.wellenia.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.core.databinding.BannerCardBinding
import app.data.model.wellenia.CardResponseModel
import app.data.model.wellenia.ContentCarousel.ContentCarouselModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.wellenia.CardAdapterCallback
import app.wellenia.DynamicCardViewHolder

/** BANNER_CAROUSEL: the banners, in a horizontal list; each opens its deeplink. */
class AdvertisementCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    sourceTag: String?,
    private val adapterCallback: CardAdapterCallback
) : DynamicCardViewHolder(itemView, itemType, mContext) {

    init {
        recyclerView?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as? ContentCarouselModel
        setTitle(model?.title)
        bindViewAll(model?.viewAll)
        // A null model or a null image list gives an empty list, so the adapter reports zero
        // items.
        val banners = model?.images.orEmpty()
        recyclerView?.adapter = object : RecyclerView.Adapter<BannerCardViewHolder>() {
            override fun getItemCount() = banners.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                BannerCardViewHolder(BannerCardBinding.inflate(LayoutInflater.from(parent.context), parent, false), adapterCallback)

            // Reads the list captured at this bind, so one adapter never mixes banners from two
            // cards.
            override fun onBindViewHolder(holder: BannerCardViewHolder, position: Int) = holder.bind(banners[position])
        }
    }
}

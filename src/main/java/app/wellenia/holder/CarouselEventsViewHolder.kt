/*
 * Binds an events carousel into a horizontal list with 8dp spacing, both set up once at
 * construction. Each bind installs a new adapter and sends "view all" taps to analytics and then
 * to a deeplink.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.analytics.AnalyticsTracker
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.CarouselEventsAdapter
import app.ui.common.utils.decoration.SpaceItemDecoration
import app.utils.DeeplinkNavigator
import co.bran.gcce.R
import app.data.model.wellenia.CarouselEvents.CarouselEventsModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.utils.AppConstants

class CarouselEventsViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    var customTitle: String? = null
    init {
        val horizontalSpaceDecoration = SpaceItemDecoration(mContext.resources.getDimension(R.dimen.ayp_8dp).toInt(), 0)
        recyclerView?.addItemDecoration(horizontalSpaceDecoration)
        recyclerView?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    // Title reported on "view all" clicks; falls back to the card type name when no custom title is set
    fun resolveTitle(): String? = if (!customTitle.isNullOrEmpty()) customTitle else AppConstants.WelleNia.CAROUSEL_EVENTS.name

    private fun onViewAllClick(holder: CarouselEventsViewHolder, model: CarouselEventsModel?, view: View) {
        // Reports position -1 with the resolved title and the view-all object. Navigation follows
        // only when that object carries a deeplink.
        AnalyticsTracker.track(holder.context, -1, holder.resolveTitle(), model?.viewAll, null)
        model?.viewAll?.deeplink?.let { DeeplinkNavigator.navigate(holder.context, it, null) }
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as CarouselEventsModel?
        setTitle(model?.title)
        bindViewAll(model?.viewAll)
        val adapter = CarouselEventsAdapter(context, model?.cards)
        recyclerView?.adapter = adapter
        adapter.setHeaderTitle(model?.title)
        // Set after bindViewAll, so this listener replaces any click listener that call put on
        // viewAllText. The lambda captures this bind's model, so a recycled holder reports its
        // newest card.
        viewAllText?.setOnClickListener { onViewAllClick(this, model, it) }
    }
}

/*
 * Binds a vertical list with a divider decoration and layout manager set up once. A view-all tap
 * finds the current card in the shared options list, logs it to analytics and follows its
 * deeplink.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.ListingAdapter
import app.wellenia.utils.decoration.DividerItemDecoration
import app.data.analytics.AnalyticsTracker
import app.utils.DeeplinkNavigator
import co.bran.gcce.R
import app.data.model.wellenia.ListingWithoutFilter.ListingWithoutFilterModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.utils.AppConstants

class ListingWithoutFilterViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    optionsList: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(itemView, itemType, mContext) {
    init {
        // The !! makes a missing divider drawable throw at construction.
        val dividerHeightDecoration = DividerItemDecoration(ContextCompat.getDrawable(mContext, R.drawable.divider)!!)
        recyclerView?.addItemDecoration(dividerHeightDecoration)
        recyclerView?.layoutManager = createVerticalLayoutManager(mContext)
        // Registered once here, so bind does not attach it again. The handler looks up the data
        // when the tap happens.
        viewAllText?.setOnClickListener { onListingClick(optionsList, this, mContext, it) }
    }

    private fun onListingClick(optionList: ArrayList<WelleNiaModel>, listingWithoutFilterViewHolder: ListingWithoutFilterViewHolder, context: Context, view: View?) {
        // getOrNull gives null for an out-of-range position such as -1. The tap then logs only the
        // fallback title and skips navigation. An entry of another data type throws
        // ClassCastException.
        val model = optionList.getOrNull(listingWithoutFilterViewHolder.absoluteAdapterPosition)?.data?.data as ListingWithoutFilterModel?
        AnalyticsTracker.track(context, listingWithoutFilterViewHolder.absoluteAdapterPosition, model?.title ?: AppConstants.WelleNia.LISTING_WITHOUT_FILTER_SORT.name, null, deeplink = model?.viewAll?.deeplink)
        model?.viewAll?.deeplink?.let { DeeplinkNavigator.navigate(context, it) }
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as ListingWithoutFilterModel?

        setTitle(model?.title)
        bindViewAll(model?.viewAll)
        // Each bind creates a new adapter that carries the items and the header title.
        ListingAdapter(context, model?.items).apply {
            setHeaderTitle(model?.title)
        }.let { recyclerView?.adapter = it }
    }
}

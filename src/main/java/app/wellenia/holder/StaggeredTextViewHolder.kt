/*
 * Binds a card that shows text items in a staggered grid, with an optional view-all link. init
 * sets the layout manager once per holder. On each bind, bindCard builds a new
 * StaggeredTextAdapter from the model's items and shows the view-all text only when viewAll data
 * exists. A view-all tap opens its deeplink, and category listing links opened from the store
 * screen are tagged with a click source.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.analytics.AnalyticsTracker
import app.utils.DeeplinkNavigator
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.StaggeredTextAdapter
import app.data.model.wellenia.StaggeredText.StaggeredTextModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.utils.AppConstants

class StaggeredTextViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    optionsList: ArrayList<WelleNiaModel>,
    private val screenName: String?
) : DynamicCardViewHolder(itemView, itemType, mContext) {

    init {
        recyclerView?.layoutManager = createStaggeredLayoutManager()
        viewAllText?.setOnClickListener {
            onStaggeredTextClick(optionsList, this, mContext, it)
        }
    }

    private fun onStaggeredTextClick(
        optionsList: ArrayList<WelleNiaModel>,
        viewHolder: StaggeredTextViewHolder,
        context: Context,
        view: View
    ) {
        val data = optionsList[viewHolder.absoluteAdapterPosition].data?.data as StaggeredTextModel?
        val screenNameValue = "${viewHolder.screenName} ${AppConstants.WelleNia.STAGGERED_TEXT.name}"
        AnalyticsTracker.trackEvent(
            context,
            viewHolder.absoluteAdapterPosition,
            AppConstants.WelleNia.STAGGERED_TEXT.name,
            null, data?.viewAll?.deeplink, screenNameValue
        )
        data?.viewAll?.deeplink?.let {
            DeeplinkNavigator.navigate(context, it)
        }
    }

    private fun onViewAllClick(
        data: StaggeredTextModel, viewHolder: StaggeredTextViewHolder, view: View
    )
    {
        data.viewAll?.deeplink?.let { deeplinkModel ->
            deeplinkModel.screen?.let {
                // The click source is written onto the deeplink model in place, so it stays set on
                // that model for later taps.
                if (deeplinkModel.screen == "SCREEN_CATEGORY_LISTING" && viewHolder.screenName == "SCREEN_STORE") {
                    deeplinkModel.clickSource = "Store_Screen_Category_Listing"
                }
            }
            DeeplinkNavigator.navigate(viewHolder.context, deeplinkModel, null)
        }
    }

    override fun bindCard(option: WelleNiaModel) {
        val data = option.data?.data as StaggeredTextModel?

        // Set Title View
        setTitle(data?.title)

        // Show View All if it exists
        if (data?.viewAll != null) {
            viewAllText?.text = data.viewAll?.text
            viewAllText?.visibility = View.VISIBLE
            // This replaces the listener set in init, so view-all taps after this bind go through
            // onViewAllClick, which sends no analytics event.
            viewAllText?.setOnClickListener {
          onViewAllClick(data,this,it)
            }
        } else {
            viewAllText?.visibility = View.GONE  // Hide if no View All data
        }


        // Set up Staggered Text Adapter
        val staggeredTextAdapter = StaggeredTextAdapter(context, data?.items, screenName)
        // A fresh adapter on each bind means no item state carries over when the holder is
        // recycled.
        recyclerView?.adapter = staggeredTextAdapter
        staggeredTextAdapter.setTitle(data?.title)
    }

}

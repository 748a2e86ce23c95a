/*
 * Binds a live-classes carousel: heading texts, a pager adapter built fresh on each bind from the
 * model's class list, and page dots linked to the pager once in init.
 */
package app.wellenia.holder

import android.content.Context
import android.view.View
import app.wellenia.DynamicCardViewHolder
import app.wellenia.carousel.LiveClassesPagerAdapter
import app.utils.isEmptyText
import app.utils.isStatusAllowed
import app.utils.toVisibility
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.liveClasses.LiveClassesModelNew

class LiveClassesViewHolder(itemView: View, type: Int, mContext: Context) : DynamicCardViewHolder(itemView, type, mContext) {

    init {
        dotsLayout?.setupWithViewPager(adjustableViewPager, true)
    }

    override fun bindCard(option: WelleNiaModel) {
        val homeModel = option.data?.data as LiveClassesModelNew?
        headingText?.text = homeModel?.heading
        subheadingText?.text = homeModel?.subHeading

        headingText?.visibility =
            isEmptyText(homeModel?.heading).toVisibility()

        subheadingText?.visibility =
            isEmptyText(homeModel?.subHeading).toVisibility()
        // The trial flag is a case-insensitive match on the item's cache key, and the adapter's
        // third argument is the negation of isStatusAllowed(status).
        val isTrialLiveClasses = option.cacheKey.equals("trailLiveClassesCacheId1",true)
        val adapter =
            LiveClassesPagerAdapter(context, homeModel?.liveClasses, isStatusAllowed(status).not(),isTrialLiveClasses)
        // A missing class list counts as zero items.
        setDotsVisibility((homeModel?.liveClasses?.size?:0))
        adjustableViewPager?.adapter = adapter
    }
}

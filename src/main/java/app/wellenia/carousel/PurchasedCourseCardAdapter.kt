/*
 * Builds ViewPager pages for purchased course cards. instantiateItem inflates each page, fills in
 * the heading, image and an optional call-to-action button, adds the page to the container, and
 * returns the page view as its key. isViewFromObject and destroyItem then work on that same view.
 * Clicking a page logs analytics with the captured position, navigates to the CTA deeplink when
 * one exists, and notifies the callback. The source getter guarantees a non-empty value for both
 * uses.
 */
package app.wellenia.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import co.bran.gcce.R
import app.data.model.wellenia.CardResponseModel
import app.utils.AppConstants
import app.wellenia.CardAdapterCallback
import app.utils.isCustomColor
import app.utils.isVisibility
import com.github.siyamed.shapeimageview.RoundedImageView
import app.data.analytics.AnalyticsTracker
import app.utils.DeeplinkNavigator
import app.utils.getColorCompat
import app.utils.loadFromUrl
import app.utils.setBackgroundWithTint
import app.utils.setColor
import app.utils.toDrawable

class PurchasedCourseCardAdapter(
    private val context: Context,
    private val cards: ArrayList<CardResponseModel>?,
    private val callback: CardAdapterCallback
) : PagerAdapter() {

    // Falls back to the card type name when no source is set
    var source: String? = null
        get() = when {
            field.isNullOrEmpty() -> AppConstants.WelleNia.CAROUSEL_PURCHASE_CARD_V2.name
            else -> field
        }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This works because instantiateItem returns the inflated page view itself as the key
        // object.
        return (view == `object`)
    }

    override fun getCount(): Int {
        return cards?.size ?: 0
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val collectionView = inflater.inflate(R.layout.dynamic_card_items_purchased_courses, collection, false) as ViewGroup
        val tvTitle: TextView = collectionView.findViewById(R.id.tv_course_title)
        val ivImage: RoundedImageView = collectionView.findViewById(R.id.iv_course_image)
        val tvBtn: TextView = collectionView.findViewById(R.id.tv_purchase_course)

        val data = cards?.get(position)
        tvTitle.text = data?.heading
        ivImage.loadFromUrl(data?.imageUrl, R.drawable.course_placeholder)

        // The button's visibility depends only on whether a CTA exists, and its fields are applied
        // inside run.
        tvBtn.visibility = (data?.cta != null).isVisibility
        data?.cta?.run {
            tvBtn.text = text
            tvBtn.setColor(color, getColorCompat(context, R.color.white))
            // The drawable is replaced only for a custom colour. Otherwise the button keeps the
            // background from its layout.
            if (bgColor.isCustomColor) {
                setBackgroundWithTint(R.drawable.shape_rectangle_filled_primary_r4.toDrawable(context),
                    tvBtn, bgColor, getColorCompat(context, R.color.colorPrimary))
            }
        }

        // Position and data are captured when the page is instantiated, so a click uses the values
        // from that moment.
        collectionView.setOnClickListener { onCardClick(position, data, it) }
        collection.addView(collectionView)
        return collectionView
    }

    private fun onCardClick(position: Int, model: CardResponseModel?, view: View) {
        val extras = HashMap<String, Any>()
        val cardType = AppConstants.WelleNia.CAROUSEL_PURCHASE_CARD_V2
        extras["ACTION"] = cardType

        // Analytics and the callback both read the getter, so neither ever receives a null or
        // empty source.
        AnalyticsTracker.logCardClick(context, position, source, null, model?.cta?.deeplink)
        model?.cta?.deeplink?.let { DeeplinkNavigator.navigate(context, it, null) }

        callback.onCardClicked(source, cardType.name)
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // This removes the view that was returned as the key in instantiateItem.
        container.removeView(view as View)
    }
}

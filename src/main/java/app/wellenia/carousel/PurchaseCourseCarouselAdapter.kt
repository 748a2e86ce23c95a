/*
 * Builds ViewPager pages for purchase-course cards: it inflates a layout, looks up its views by id
 * and fills in a heading, a course image, a coupon row, three price or discount texts, a CTA
 * button and a horizontal list of tags. Each optional section is hidden when its part of the model
 * is null and is filled inside a `let` block when present. A click on a page logs analytics, opens
 * the CTA deeplink if there is one, and always notifies the callback with the title and the card
 * type's name. The title is the only mutable state and is stored through `setTitle`.
 */
package app.wellenia.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import co.bran.gcce.R
import app.data.model.wellenia.CardResponseModel
import app.utils.AppConstants

import com.github.siyamed.shapeimageview.RoundedImageView

import app.wellenia.CardAdapterCallback
import app.data.analytics.AnalyticsTracker
import app.utils.notNull
import app.utils.toInt
import app.utils.DeeplinkNavigator
import app.utils.DurationUtils
import app.utils.TextStrikeUtils
import app.utils.ViewUtils

/**
 * `callback` is told about every card click, after analytics has been logged and any navigation
 * has started.
 */
class PurchaseCourseCarouselAdapter(
    private val context: Context,
    private val cards: ArrayList<CardResponseModel>?,
    private val callback: CardAdapterCallback
) : PagerAdapter() {

    /**
     * Null until `setTitle` is called; read only through `getTitle`.
     */
    private var title: String? = null

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        // A null card list yields zero pages, so no page is ever instantiated.
        return cards?.count() ?: 0
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val model = cards?.get(position)
        // Not attached at inflation; `addView` at the end of `instantiateItem` attaches it, which
        // meets the PagerAdapter contract.
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.dynamic_card_purchase_course_new,
                collection,
                false
            ) as ViewGroup

        val rvTags = view.findViewById<RecyclerView>(R.id.rv_tags)

        val tvCourseTitle = view.findViewById<TextView>(R.id.tv_course_title)

        val llCouponDiscount = view.findViewById<LinearLayout>(R.id.ll_coupon_discount)
        val ivIconCoupon = view.findViewById<ImageView>(R.id.iv_icon_coupon)
        val tvCouponDiscount = view.findViewById<TextView>(R.id.tv_coupon_discount)

        val tvDiscPrice = view.findViewById<TextView>(R.id.tv_disc_price)
        val tvPrice = view.findViewById<TextView>(R.id.tv_price)
        val tvDiscount = view.findViewById<TextView>(R.id.tv_discount)
        val llPriceInfo = view.findViewById<LinearLayout>(R.id.ll_price_info)

        val ivCourseImage = view.findViewById<RoundedImageView>(R.id.iv_course_image)

        val tvPurchaseCourse = view.findViewById<TextView>(R.id.tv_purchase_course)

        tvCourseTitle.text = model?.heading

        // The placeholder drawable is passed along with the model's image URL, even when that URL
        // is null.
        ViewUtils.loadImageWithPlaceholder(ivCourseImage, model?.imageUrl, R.drawable.course_placeholder)

        // The coupon row is shown only when `emblem1` exists; its icon is then shown or hidden
        // according to whether the icon is present, and the rounded orange shape is recoloured
        // with `bgColor`, falling back to white.
        llCouponDiscount.visibility = (model?.emblem1 != null).toInt()
        model?.emblem1?.let {
            tvCouponDiscount.text = it.text
            ivIconCoupon.visibility = it.icon?.notNull().toInt()
            ViewUtils.loadImageWithPlaceholder(ivIconCoupon, it.icon, R.drawable.ic_list)
            ViewUtils.setTextColor(tvCouponDiscount, it.color, ViewUtils.getColor(context, R.color.white))
            ViewUtils.setDrawableBackground(
                DurationUtils.getDrawable(R.drawable.shape_rectangle_filled_orange_r2, context),
                llCouponDiscount,
                it.bgColor,
                ViewUtils.getColor(context, R.color.white)
            )
        }

        // The CTA button is shown only when `cta` exists; the same `cta` object also supplies the
        // deeplink that `onCardClick` opens.
        tvPurchaseCourse.visibility = (model?.cta!=null).toInt()
        model?.cta?.let {
            tvPurchaseCourse.text = it.text
            ViewUtils.setTextColor(tvPurchaseCourse, it.color, ViewUtils.getColor(context, R.color.white))
            ViewUtils.setDrawableBackground(
                DurationUtils.getDrawable(R.drawable.shape_rectangle_filled_primary_r8, context),
                tvPurchaseCourse,
                it.bgColor,
                ViewUtils.getColor(context, R.color.colorPrimary)
            )
        }
        // `emblem3`, `emblem4` and `emblem5` fill `tvDiscPrice`, `tvPrice` and `tvDiscount` in
        // turn, and each view is hidden when its emblem is null.
        tvDiscPrice.visibility = (model?.emblem3 != null).toInt()
        model?.emblem3?.let {
            tvDiscPrice.text = it.text
            ViewUtils.setTextColor(tvDiscPrice, it.color, ViewUtils.getColor(context, R.color.colorPrimaryText))
        }

        tvPrice.visibility = (model?.emblem4 != null).toInt()
        model?.emblem4?.let {
            // The strike styling comes from the emblem's `isTextStrike` flag and is applied before
            // the text is set.
            TextStrikeUtils.isStrike(it.isTextStrike, tvPrice)
            tvPrice.text = it.text
            ViewUtils.setTextColor(tvPrice, it.color, ViewUtils.getColor(context, R.color.colorSecondaryText))
        }

        tvDiscount.visibility = (model?.emblem5 != null).toInt()
        model?.emblem5?.let {
            tvDiscount.text = it.text
            ViewUtils.setTextColor(tvDiscount, it.color, ViewUtils.getColor(context, R.color.colorSecondaryText))
            // The green background is applied only when `bgColor` is present; otherwise the view
            // keeps the background from the layout.
            if (it.bgColor.notNull())
                ViewUtils.setDrawableBackground(
                    DurationUtils.getDrawable(R.drawable.shape_rectangle_filled_mild_green_r2, context),
                    tvDiscount,
                    it.bgColor,
                    ViewUtils.getColor(context, R.color.color_6FBA00)
                )
        }

        // A null or empty tag list leaves `rvTags` with no layout manager or adapter. Each page is
        // freshly inflated, so no tags from another card are left behind.
        model?.tagsArray?.let {
            if (it.size > 0) {
                rvTags.layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                // `TagsAdapter` receives the card type's `value` together with the tag list.
                rvTags.adapter = TagsAdapter(
                    it,
                    AppConstants.WelleNia.PURCHASE_COURSE_DESIGN_CARD_NEW.value
                )
            }
        }

        view.setOnClickListener {
            onCardClick(position, model, view)
        }

        collection.addView(view)
        return view
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // `view` is the page view that `instantiateItem` returned.
        collection.removeView(view as View)
    }

    /**
     * Steps run in this order: log the click with the emblem deeplink, open the CTA deeplink if
     * present, then call the callback. The callback runs even when the card has no CTA.
     */
    private fun onCardClick(position: Int, model: CardResponseModel?, view: View) {
        val map = HashMap<String, Any>()
        map["ACTION"] = AppConstants.WelleNia.PURCHASE_COURSE_DESIGN_CARD
        AnalyticsTracker.logCardClick(
            context,
            position,
            getTitle(),
            null,
            model?.emblem?.deeplink
        )

        model?.cta?.deeplink?.let { deeplink ->
            DeeplinkNavigator.openDeeplink(context, deeplink, null)
        }

        // The callback receives the same title used for analytics, along with the name of
        // `PURCHASE_COURSE_DESIGN_CARD_NEW`.
        callback.onCardClicked(getTitle(), AppConstants.WelleNia.PURCHASE_COURSE_DESIGN_CARD_NEW.name)
    }

    // Falls back to the card type's name when no title was set
    fun getTitle(): String {
        // Copying the mutable property into a local lets it smart-cast to String in the else
        // branch.
        val current = title
        return if (current.isNullOrEmpty()) AppConstants.WelleNia.PURCHASE_COURSE_DESIGN_CARD_NEW.name
        else current
    }

    /**
     * Passing null or "" makes `getTitle` fall back to the card type's name.
     */
    fun setTitle(title: String?) {
        this.title = title
    }
}

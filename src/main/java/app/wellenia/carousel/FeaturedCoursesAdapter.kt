/*
 * Binds a nullable list of featured course models to RecyclerView rows that show a heading, a
 * price, an optional struck-through price and percentage, a thumbnail, an optional star icon and
 * an optional left tag label. Each view holder sets its click listener once, when it is created.
 * On a click, the holder looks up the item by its current adapter position, logs analytics for
 * analytics card types only, stamps click and param sources onto the item's deeplink, navigates to
 * it, and then notifies the callback. The mutable source is read at click time, so setting it
 * after binding still changes what is logged and reported. A null list yields zero rows.
 */
package app.wellenia.carousel

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import co.bran.gcce.R
import app.data.model.wellenia.CarouselFeaturedCardContentModel
import app.utils.AppConstants
import app.wellenia.CardAdapterCallback
import app.utils.isAnalyticsCard
import app.data.analytics.AnalyticsTracker
import app.utils.DeeplinkNavigator
import app.utils.buildClickSource
import app.utils.loadDrawable
import app.utils.loadFromUrl
import app.utils.setBackgroundWithTint
import app.utils.setColor
import app.utils.setTintedBackground

class FeaturedCoursesAdapter(
    private val context: Context,
    private val items: ArrayList<CarouselFeaturedCardContentModel>?,
    private val cardType: Int,
    private val clickSource: String?,
    private val paramSource: String?,
    private val callback: CardAdapterCallback
) : RecyclerView.Adapter<FeaturedCoursesAdapter.FeaturedCourseViewHolder>() {

    /**
     * Only analytics goes through orDefault, so a null or empty value is logged as the tag name,
     * while the callback receives it unchanged.
     */
    var source: String? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // Falls back to the card type name when the value is null or empty
    fun String?.orDefault(): String =
        if (isNullOrEmpty()) AppConstants.WelleNia.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.name else this

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedCourseViewHolder {
        val itemView = inflater.inflate(R.layout.item_featured_courses, parent, false)
        return FeaturedCourseViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FeaturedCourseViewHolder, position: Int) {
        val item = items?.get(position)
        val footer = item?.footer

        holder.headingView.text = footer?.heading
        holder.priceView.text = footer?.priceText
        holder.priceView.setColor(footer?.priceTextColor, "#000000")

        val strikedPriceText = footer?.strikeThroughPriceText
        // Hidden here only on null. An empty string passes this check and is hidden again by the
        // check below.
        holder.strikePriceView.isGone = strikedPriceText == null
        holder.strikePriceView.text = strikedPriceText

        val percentageText = footer?.percentageText
        // Hidden only when the text is null, so an empty string leaves a visible empty view.
        holder.percentageView.isGone = percentageText == null
        holder.percentageView.text = percentageText

        // This re-decides visibility after the null check above. OR-ing the flag keeps the view's
        // other paint flags, and a recycled view keeps the strike flag across binds.
        if (strikedPriceText.isNullOrEmpty()) holder.strikePriceView.visibility = View.GONE else holder.strikePriceView.run {
            visibility = View.VISIBLE
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        holder.thumbnailView.loadFromUrl(item?.url, R.drawable.course_placeholder)

        // The star shows only for a non-null, non-empty URL. The explicit GONE branch resets
        // recycled rows that earlier showed a star.
        if (item?.starUrl.isNullOrEmpty().not()) {
            holder.starIcon.visibility = View.VISIBLE
            holder.starIcon.loadFromUrl(item?.starUrl)
        } else {
            holder.starIcon.visibility = View.GONE
        }

        // The label block appears only when the tag heading is non-null. The triangle, label text
        // and label background each fall back to the literal colours passed here when the tag's
        // own colour is absent.
        if (item?.tag?.heading != null){
            val src = R.drawable.bg_left_label_triangle.loadDrawable(context)
            setBackgroundWithTint(src, holder.triangleView, item.tag?.bgTriangleColor, "#FF5454")
            holder.leftLabelLayout.visibility = View.VISIBLE
            holder.leftLabelView.text = item.tag?.heading
            holder.leftLabelView.setColor(item.tag?.color, "#ffffff")
            holder.leftLabelView.setTintedBackground(item.tag?.bgColor, "#FF5454")
        } else {
            holder.leftLabelLayout.visibility = View.GONE
        }
    }


    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    inner class FeaturedCourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headingView: TextView = itemView.findViewById(R.id.textView4)
        val priceView: TextView = itemView.findViewById(R.id.textView5)

        val strikePriceView: TextView = itemView.findViewById(R.id.tv_striked_price_text)
        val percentageView: TextView = itemView.findViewById(R.id.textView7)

        val leftLabelLayout: LinearLayout = itemView.findViewById(R.id.ll_left_label)
        val leftLabelView: TextView = itemView.findViewById(R.id.tv_left_label)
        val triangleView: TextView = itemView.findViewById(R.id.iv_left_label_triangle)

        val thumbnailView: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        var starIcon: ImageView = itemView.findViewById(R.id.img_star_icon)

        init {
            // The listener is attached once per holder, so the item is resolved from
            // absoluteAdapterPosition at click time rather than from the position seen during
            // binding.
            itemView.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(view: View) {
            // The item is fetched again here for its deeplink, so logging runs even when there is
            // no deeplink.
            if (cardType.isAnalyticsCard) {
                AnalyticsTracker.logCardClick(context, absoluteAdapterPosition, source.orDefault(), null, items?.get(
                    absoluteAdapterPosition
                )?.deeplink)
            }

            val course = items?.get(absoluteAdapterPosition)
            course?.deeplink?.let {
                // This mutates the deeplink object held in the list, so the sources stay on the
                // model after navigation.
                it.clickSource = buildClickSource(paramSource, clickSource)
                it.paramSource = paramSource
                DeeplinkNavigator.navigate(context, it, null)
            }

            // The callback fires on every click, whether or not a deeplink existed.
            callback.onCardClicked(source, AppConstants.WelleNia.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.name)
        }
    }
}

/*
 * Builds one ViewPager page per announcement card by inflating a view binding and filling an
 * image, three emblems, a description and a description icon from the card model. The PagerAdapter
 * lifecycle drives it: `instantiateItem` creates a page, attaches it to the container and returns
 * the view itself as the page key, `isViewFromObject` matches on that key, and `destroyItem`
 * detaches it. A click on a page logs an analytics event and then opens the card's CTA deeplink
 * when one is present. The title is the only mutable state; `setTitle` stores it and `getTitle`
 * reads it for analytics, falling back to the card type's name.
 */
package app.wellenia.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import co.bran.gcce.R
import app.data.model.wellenia.CardResponseModel
import app.utils.AppConstants

import app.data.analytics.AnalyticsTracker
import app.databinding.ItemAnnouncementBinding
import app.utils.notNull
import app.utils.toInt
import app.utils.DateUtils
import app.utils.DeeplinkNavigator
import app.utils.ViewUtils

class AnnouncementCarouselAdapter(
    private val context: Context,
    private val cards: ArrayList<CardResponseModel>?
) : PagerAdapter() {

    /**
     * Stays null until `setTitle` is called; `getTitle` treats both null and empty as unset.
     */
    private var title: String? = null

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key returned by `instantiateItem` is the page view itself, so an equality check is
        // enough to match them.
        return view == `object`
    }

    override fun getCount(): Int {
        // A null card list yields zero pages, so `instantiateItem` is never called and the
        // nullable `cards?.get` there has no position to index.
        return cards?.count() ?: 0
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        // Inflated with attachToRoot false because `addView` below attaches it; attaching it here
        // as well would give the view a parent twice.
        val binding = ItemAnnouncementBinding.inflate(LayoutInflater.from(context), collection, false)
        val model = cards?.get(position)

        binding.ivImage.visibility = (model?.imageUrl != null).toInt()
        ViewUtils.loadImage(binding.ivImage, model?.imageUrl)

        // Each optional element is shown or hidden according to whether its source value is
        // present, and its text colour falls back to the given colour resource.
        binding.tvEmblem1.visibility = model?.emblem1?.text.notNull().toInt()
        binding.tvEmblem1.text = model?.emblem1?.text
        ViewUtils.setTextColor(
            binding.tvEmblem1,
            model?.emblem1?.color,
            ViewUtils.getColor(context,
                R.color.black
            )
        )

        binding.ivDescriptionIcon.visibility = model?.descriptionIcon.notNull().toInt()
        ViewUtils.loadImageWithPlaceholder(binding.ivDescriptionIcon, model?.descriptionIcon, R.drawable.ic_quotes_icon)

        binding.tvDescription.visibility = model?.description.notNull().toInt()
        binding.tvDescription.text = model?.description
        ViewUtils.setTextColor(
            binding.tvDescription,
            model?.descriptionColor,
            ViewUtils.getColor(context,
                R.color.black
            )
        )

        binding.ivEmblem2.visibility = model?.emblem2?.icon.notNull().toInt()
        ViewUtils.loadImageWithPlaceholder(binding.ivEmblem2, model?.emblem2?.icon, R.drawable.ic_clock)

        // Visibility depends on the emblem's text alone, even when the value shown below comes
        // from the epoch.
        binding.tvEmblem2.visibility = model?.emblem2?.text.notNull().toInt()

        // A set epoch (other than -1) is shown formatted, otherwise the emblem's own text
        val epoch = model?.emblem2?.epoch1
        val emblemText =
            if (epoch != null && epoch != -1L) DateUtils.formatEpoch(epoch, DateUtils.DEFAULT_FORMAT)
                .toString() else model?.emblem2?.text

        binding.tvEmblem2.text = emblemText
        ViewUtils.setTextColor(
            binding.tvEmblem2, model?.emblem2?.color,
            ViewUtils.getColor(context, R.color.color_B3333333)
        )

        binding.tvEmblem3.visibility = model?.emblem3?.text.notNull().toInt()
        binding.tvEmblem3.text = model?.emblem3?.text
        ViewUtils.setTextColor(
            binding.tvEmblem3, model?.emblem3?.color,
            ViewUtils.getColor(context, R.color.color_B3333333)
        )

        val layout = binding.root
        // The listener captures this page's position and model, so each page reports its own
        // values when clicked.
        layout.setOnClickListener {
            onCardClick(position, model, layout)
        }
        collection.addView(layout)
        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // `view` is the object that `instantiateItem` returned, which is the page view itself.
        collection.removeView(view as View)
    }

    /**
     * Analytics receives the deeplink from `emblem`, while navigation uses the one from `cta`;
     * when the CTA has no deeplink, the click is only logged.
     */
    private fun onCardClick(position: Int, model: CardResponseModel?, view: View) {
        val map = HashMap<String, String>()
        map["ACTION"] = AppConstants.WelleNia.CAROUSEL_CARDS_WITH_TEXT_4_ANNOUNCEMENT.type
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

    }

    // Falls back to the card type's name when no title was set
    fun getTitle(): String {
        // Copying the mutable property into a local lets `isNullOrEmpty` smart-cast it to a
        // non-null String.
        val current = title
        return if (current.isNullOrEmpty()) AppConstants.WelleNia.CAROUSEL_CARDS_WITH_TEXT_4_ANNOUNCEMENT.name else current
    }

    /**
     * Passing null or "" makes `getTitle` return the card type's name again.
     */
    fun setTitle(title: String?) {
        this.title = title
    }
}

/*
 * Binds one course item of a carousel through view binding, filling heading, image, a top emblem
 * strip, a buy-now CTA, a detail line, a price with optional strike, a discount tag, a bottom
 * emblem and a row of tags. Each optional section is keyed on its model part: it is set VISIBLE or
 * GONE first and filled only when that part is non-null. A root tap logs analytics, opens the CTA
 * deeplink and then notifies the adapter callback. The type property supplies the label for both
 * analytics and the callback.
 */
package app.wellenia.holder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.data.model.wellenia.CardResponseModel
import app.utils.AppConstants

import app.analytics.AnalyticsEvents
import app.utils.isNotNullOrEmpty
import app.utils.orFalse
import app.utils.toVisibility
import app.utils.toVisibilityOrGone
import app.databinding.ItemCourseCarouselBinding
import app.wellenia.CardAdapterCallback
import app.wellenia.carousel.TagsAdapter
import app.utils.DeeplinkNavigator
import app.utils.StrikeUtils
import app.utils.applyColorFilterOrDefault
import app.utils.getColorCompat
import app.utils.getDrawableCompat
import app.utils.loadImage
import app.utils.setTextColorOrDefault

import java.util.HashMap

class CourseCarouselHolder(
    val binding: ItemCourseCarouselBinding,
    private val callback: CardAdapterCallback
) :
    RecyclerView.ViewHolder(binding.root) {

    // Falls back to the card type name when no type was set
    var type: String? = null
        get() = if (!field.isNullOrEmpty()) field else AppConstants.WelleNia.COURSE_IMAGE_CAROUSEL_V2.name

    fun bindCard(cardResponseModel: CardResponseModel) {
        with(binding) {
            tvTitle.text = cardResponseModel.heading

            iv.loadImage(cardResponseModel.imageUrl, co.bran.gcce.R.drawable.course_placeholder)
            // The whole top strip is hidden when there is no emblem. Its children are then left as
            // they were.
            llEmblemTop.visibility = (cardResponseModel.emblem != null).toVisibilityOrGone()
            cardResponseModel.emblem?.also { emblem ->
                tvEmblemTop.text = emblem.text
                tvEmblemTop.setTextColorOrDefault(
                    emblem.color,
                    getColorCompat(binding.root.context, co.bran.gcce.R.color.white)
                )

                // Visibility and loading are keyed on the same check, so an empty icon is hidden
                // and never loaded.
                ivEmblemIcon.visibility = emblem.icon.isNotNullOrEmpty().toVisibility()
                if (emblem.icon.isNotNullOrEmpty()) {
                    ivEmblemIcon.loadImage(
                        emblem.icon,
                        co.bran.gcce.R.drawable.shape_rectangle_gray_outline_white_filled_r4
                    )
                }

                // The rating text is assigned even when empty, but its view is hidden in that
                // case.
                tvEmblemRatingTop.visibility = emblem.value.isNotNullOrEmpty().toVisibility()
                tvEmblemRatingTop.text = emblem.value
                // Tints the white-filled rounded drawable for the top strip with the emblem
                // bgColor, passing white as the fallback color.
                applyColorFilterOrDefault(
                    getDrawableCompat(
                        co.bran.gcce.R.drawable.shape_rectangle_gray_outline_white_filled_r4,
                        binding.root.context
                    ),
                    llEmblemTop,
                    emblem.bgColor,
                    getColorCompat(binding.root.context, co.bran.gcce.R.color.white)
                )
            }
            tvBuyNow.visibility = (cardResponseModel.cta != null).toVisibilityOrGone()
            cardResponseModel.cta?.also { cta ->
                tvBuyNow.text = cta.text
                tvBuyNow.setTextColorOrDefault(
                    cta.color,
                    getColorCompat(binding.root.context, co.bran.gcce.R.color.white)
                )
                // Same tinting pattern as the top strip, but on the filled primary drawable with
                // colorPrimary as the fallback.
                applyColorFilterOrDefault(
                    getDrawableCompat(
                        co.bran.gcce.R.drawable.shape_rectangle_filled_primary_r8,
                        binding.root.context
                    ),
                    tvBuyNow,
                    cta.bgColor,
                    getColorCompat(binding.root.context, co.bran.gcce.R.color.colorPrimary)
                )
            }

            // emblem2 drives the course detail line, emblem3 the price, emblem4 the discount and
            // emblem1 the bottom strip.
            tvCourseDetail.visibility = (cardResponseModel.emblem2 != null).toVisibilityOrGone()
            cardResponseModel.emblem2?.also { emblem2 ->
                tvCourseDetail.text = emblem2.text
                tvCourseDetail.setTextColorOrDefault(
                    emblem2.color,
                    getColorCompat(binding.root.context, co.bran.gcce.R.color.colorPrimaryText)
                )
            }
            tvPrice.visibility = (cardResponseModel.emblem3 != null).toVisibilityOrGone()
            cardResponseModel.emblem3?.also { emblem3 ->
                StrikeUtils.applyStrike(orFalse(emblem3.isTextStrike), tvPrice)
                tvPrice.text = emblem3.text
                tvPrice.setTextColorOrDefault(
                    emblem3.color,
                    getColorCompat(
                        binding.root.context,
                        co.bran.gcce.R.color.colorSecondaryText
                    )
                )
            }
            tvDiscount.visibility = (cardResponseModel.emblem4 != null).toVisibilityOrGone()
            cardResponseModel.emblem4?.also { emblem4 ->
                tvDiscount.text = emblem4.text
                tvDiscount.setTextColorOrDefault(
                    emblem4.color,
                    getColorCompat(
                        binding.root.context,
                        co.bran.gcce.R.color.colorSecondaryText
                    )
                )
                // The tint call is skipped when bgColor is null or empty, so the green fallback is
                // only ever passed together with a present value.
                if (emblem4.bgColor.isNotNullOrEmpty())
                    applyColorFilterOrDefault(
                        getDrawableCompat(
                            co.bran.gcce.R.drawable.shape_rectangle_filled_mild_green_r2,
                            binding.root.context
                        ),
                        tvDiscount,
                        emblem4.bgColor,
                        getColorCompat(binding.root.context, co.bran.gcce.R.color.color_6FBA00)
                    )

            }
            llEmblemBtm.visibility = (cardResponseModel.emblem1 != null).toVisibilityOrGone()
            cardResponseModel.emblem1?.also { emblem1 ->
                tvEmblemBtm.text = emblem1.text
                tvEmblemBtm.setTextColorOrDefault(
                    emblem1.color,
                    getColorCompat(binding.root.context, co.bran.gcce.R.color.color_FC7C49)
                )
            }
            // The icon loads with no placeholder; without an icon the view is cleared, so a
            // recycled view keeps no old icon.
            cardResponseModel.emblem1?.icon?.also { iconUrl ->
                ivEmblemBtm.loadImage(iconUrl, null)
            } ?: ivEmblemBtm.loadImage(null, null)


            // Tags show only for a non-null, non-empty array. That matches the size check below,
            // so a visible row always gets an adapter.
            rvTags.visibility = (cardResponseModel.tagsArray.isNullOrEmpty().not()).toVisibilityOrGone()
            cardResponseModel.tagsArray?.let { tagsArray ->
                if (tagsArray.size>0){
                    // A new layout manager and TagsAdapter are created on every bind with tags;
                    // with no tags the old adapter stays but the row is GONE.
                    rvTags.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                    rvTags.adapter = TagsAdapter(cardResponseModel.tagsArray,
                        AppConstants.WelleNia.COURSE_IMAGE_CAROUSEL_V2.value)
                }
            }

            binding.root.setOnClickListener {
                val data = HashMap<String, String>()
                data["ACTION"] = AppConstants.WelleNia.COURSE_IMAGE_CAROUSEL_V2.type
                // The analytics call uses the type getter, so its fallback name applies. It also
                // sends the emblem's deeplink, while navigation below uses the CTA's deeplink.
                AnalyticsEvents.trackEvent(
                    binding.root.context,
                    absoluteAdapterPosition, type, null, analyticsDeeplink = cardResponseModel.emblem?.deeplink
                )
                cardResponseModel.cta?.deeplink?.let {
                    DeeplinkNavigator.openDeeplink(binding.root.context, it, null)
                }
                // Runs after navigation and runs even when the CTA or its deeplink is missing.
                callback.onViewAll(type, AppConstants.WelleNia.CAROUSEL_PURCHASE_CARD_V2.name)

            }
        }
    }
}

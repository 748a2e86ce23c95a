/*
 * Binds one banner card model onto a view-binding layout: heading, optional call-to-action button,
 * banner image, text and icon emblems, and a tap target on the banner. Each optional part is
 * handled by a let-or-else pair that sets both the shown and the hidden state. Click listeners are
 * also set or cleared on every bind, so a recycled holder never keeps the previous card's button,
 * emblem or click action. Colours come from the model, with fixed fallbacks.
 */
package app.wellenia.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.core.databinding.BannerCardBinding
import app.wellenia.CardAdapterCallback
import app.utils.DeeplinkNavigator
import app.utils.ViewUtils
import co.bran.gcce.R
import app.data.model.wellenia.CardResponseModel

class BannerCardViewHolder(val binding: BannerCardBinding,private val adapterCallback: CardAdapterCallback
): RecyclerView.ViewHolder(binding.root) {

    fun bind(card: CardResponseModel) {

        binding.tvHeading.text = card.heading
        ViewUtils.setTextColorOrDefault(binding.tvHeading,card.headingColor,"black")

        // The CTA click navigates only when the CTA carries a deeplink, so a CTA without one is
        // shown but does nothing on tap.
        card.cta?.let {
            binding.tvCta.visibility = View.VISIBLE
            binding.tvCta.text = it.text
            binding.tvCta.setOnClickListener { view ->
                it.deeplink?.let { deeplink ->
                    DeeplinkNavigator.navigate(binding.root.context,deeplink)
                }
            }
            ViewUtils.setTextColorOrDefault(binding.tvCta,it.color,ViewUtils.getColor(binding.root.context,R.color.colorPrimary))
            ViewUtils.setBackgroundColorOrDefault(binding.tvCta,it.bgColor,"white")
        } ?: run { binding.tvCta.visibility = View.GONE }


        card.imageUrl?.let { ViewUtils.loadImage(binding.ivBanner,it) } ?: ViewUtils.loadImage(binding.ivBanner,null)
        card.emblem2?.let {
            binding.tvEmblem.visibility = View.VISIBLE
            binding.tvEmblem.text = it.text
            ViewUtils.setTextColorOrDefault(binding.tvEmblem,it.color,"white")
        } ?: run { binding.tvEmblem.visibility = View.GONE }
        card.emblem1?.icon?.let {
            binding.ivEmblem.visibility = View.VISIBLE
            ViewUtils.loadImage(binding.ivEmblem,it)
        }?: run { binding.ivEmblem.visibility = View.GONE }

        card.deeplink?.let { deeplinkModel ->
            binding.ivBanner.setOnClickListener {
                DeeplinkNavigator.navigate(binding.root.context,deeplinkModel)
            }
        } ?: binding.ivBanner.setOnClickListener(null)
    }

    companion object
}

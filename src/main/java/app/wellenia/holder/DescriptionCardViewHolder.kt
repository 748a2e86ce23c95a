/*
 * Fills a description card from the same card model as the banner card, adding a description line
 * with a grey fallback colour. The optional CTA and text emblem follow the same show-or-hide
 * pattern. The image click listener is replaced or cleared on each bind, so recycled rows carry
 * nothing over from an earlier card. Unlike the banner card, the icon emblem loader is called on
 * every bind with a placeholder drawable, and only the view's visibility depends on the icon.
 */
package app.wellenia.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.core.databinding.DescriptionCardBinding
import app.utils.isEmptyText
import app.utils.toVisibility
import app.utils.DeeplinkNavigator
import app.utils.ViewUtils
import co.bran.gcce.R
import app.data.model.wellenia.CardResponseModel

class DescriptionCardViewHolder(private val binding: DescriptionCardBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(card: CardResponseModel) {

        binding.tvHeading.text = card.heading
        ViewUtils.setTextColorOrDefault(binding.tvHeading,card.headingColor,"black")

        binding.tvDescription.text = card.description
        ViewUtils.setTextColorOrDefault(binding.tvDescription,card.descriptionColor,"grey")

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
        card.imageUrl?.let { ViewUtils.loadImage(binding.ivImage,it) } ?: ViewUtils.loadImage(binding.ivImage,null)
        card.emblem2?.let {
            binding.tvEmblem.visibility = View.VISIBLE
            binding.tvEmblem.text = it.text
            ViewUtils.setTextColorOrDefault(binding.tvEmblem,it.color,"white")
        } ?: run { binding.tvEmblem.visibility = View.GONE }
        // Visibility is derived from isEmptyText on the icon, which receives null when emblem1
        // itself is missing.
        binding.ivEmblem.visibility =
            isEmptyText(card.emblem1?.icon).not().toVisibility()
        ViewUtils.loadImageWithPlaceholder(binding.ivEmblem,card.emblem1?.icon,R.drawable.ic_play_video_free_content)

        card.deeplink?.let {
            binding.ivImage.setOnClickListener { view ->
                DeeplinkNavigator.navigate(binding.root.context,it)
            }
        } ?: binding.ivImage.setOnClickListener(null)
    }

    companion object
}

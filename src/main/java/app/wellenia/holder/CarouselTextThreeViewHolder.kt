package app.wellenia.holder

import android.content.Context
import android.view.View

/** CAROUSEL_CARDS_WITH_TEXT_3: paged cards with heading, description and dots, as CAROUSEL_CARDS_WITH_TEXT_1. */
class CarouselTextThreeViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context
) : CarouselTextOneViewHolder(itemView, itemType, mContext)

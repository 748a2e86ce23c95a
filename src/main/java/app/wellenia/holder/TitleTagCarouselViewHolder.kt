package app.wellenia.holder

import android.content.Context
import android.view.View
import app.wellenia.CardAdapterCallback

/** IMAGE_CAROUSEL_TITLE_TAG: the courses in a horizontal list, bound as COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG. */
class TitleTagCarouselViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    sourceTag: String?,
    adapterCallback: CardAdapterCallback
) : ImageDescriptionCarouselViewHolder(itemView, itemType, mContext, sourceTag, adapterCallback)

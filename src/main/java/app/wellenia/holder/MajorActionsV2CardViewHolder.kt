package app.wellenia.holder

import android.content.Context
import android.view.View

/** ACTION_CAROUSEL_V2: bound as ACTION_CAROUSEL. */
class MajorActionsV2CardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    sourceTag: String?
) : MajorActionsCardViewHolder(itemView, itemType, mContext, sourceTag)

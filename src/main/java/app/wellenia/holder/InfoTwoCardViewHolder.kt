package app.wellenia.holder

import android.content.Context
import android.view.View
import app.data.model.wellenia.cards.WelleNiaModel

/** INFO_2: bound as INFO_1. */
class InfoTwoCardViewHolder(
    itemView: View,
    itemType: Int,
    mContext: Context,
    optionsList: ArrayList<WelleNiaModel>
) : InfoOneCardViewHolder(itemView, itemType, mContext, optionsList)

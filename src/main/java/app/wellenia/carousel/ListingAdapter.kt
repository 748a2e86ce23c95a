package app.wellenia.carousel

import android.content.Context
import app.data.model.wellenia.CardResponseModel

/** A listing card's rows. */
class ListingAdapter(context: Context, items: ArrayList<CardResponseModel>?) : CardItemsAdapter(context, items)

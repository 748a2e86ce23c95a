package app.wellenia.carousel

import android.content.Context
import app.data.model.wellenia.CardResponseModel

/** An events card's events. */
class CarouselEventsAdapter(context: Context, cards: ArrayList<CardResponseModel>?) : CardItemsAdapter(context, cards)

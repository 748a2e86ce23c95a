package app.wellenia.carousel

import android.content.Context
import app.data.model.wellenia.CardResponseModel

/** The pages of a carousel card with text. */
class CarouselCardsPagerAdapter(context: Context, cards: ArrayList<CardResponseModel>?) : CardPagerAdapter(context, cards)

package app.wellenia.carousel

import android.content.Context
import app.data.model.wellenia.CardResponseModel

/** A content carousel's items; status is the user's (YES for a logged-in user). */
class ContentCarouselAdapter(context: Context, images: ArrayList<CardResponseModel>?, private val status: Int) :
    CardItemsAdapter(context, images)

package app.wellenia.carousel

import android.content.Context
import app.data.model.wellenia.CardResponseModel
import androidx.annotation.LayoutRes

/** A video card's videos, in the horizontal or the vertical item layout. */
class KycVideosAdapter(context: Context, videos: ArrayList<CardResponseModel>, @LayoutRes layout: Int) :
    CardItemsAdapter(context, videos, layout)

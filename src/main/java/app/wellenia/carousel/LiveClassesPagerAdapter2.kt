package app.wellenia.carousel

import android.content.Context
import app.data.model.wellenia.CardResponseModel
import app.wellenia.WelleNiaView

/** The live classes, a page each. */
class LiveClassesPagerAdapter2(context: Context, contents: ArrayList<CardResponseModel>?, private val listener: WelleNiaView?) :
    CardPagerAdapter(context, contents)

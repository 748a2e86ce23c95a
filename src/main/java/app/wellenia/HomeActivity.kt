package app.wellenia

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.data.model.wellenia.Fixed.FixedModel
import app.utils.AppConstants
import co.bran.gcce.R
import com.google.gson.Gson

/**
 * The home: hosts the cards screen of a tab, the home tab unless a deeplink names another cards
 * screen (VIEW_TAG) and its query (TAB_QUERY). FIXED_MODEL is the footer card (a FixedModel, or its JSON).
 * SHOW_SEARCH (an int, YES shows the search bar) and TAB_CATEGORY_ID (the category the search lists), when given,
 * go on to the cards screen.
 */
class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // On recreation the restored cards screen stays, since building a new one would replace it
        // and drop its state.
        if (savedInstanceState != null) return
        // A parcelable FixedModel wins, else the extra is read as JSON, and with neither the
        // footer model is null.
        val fixedModel = intent.getParcelableExtra(EXTRA_FIXED_MODEL) as? FixedModel
            ?: intent.getStringExtra(EXTRA_FIXED_MODEL)?.let { Gson().fromJson(it, FixedModel::class.java) }
        // Either extra picks the category form; then a missing SHOW_SEARCH means NO and a missing
        // category id is null.
        val fragment = if (intent.hasExtra(EXTRA_SHOW_SEARCH) || intent.hasExtra(EXTRA_TAB_CATEGORY_ID)) {
            WelleNiaFragment.newInstanceWithCategory(
                intent.getStringExtra(EXTRA_TAB_QUERY) ?: HOME_QUERY,
                fixedModel,
                intent.getIntExtra(EXTRA_SHOW_SEARCH, AppConstants.STATUS.NO.value),
                intent.getStringExtra(EXTRA_TAB_CATEGORY_ID),
                false,
                intent.getStringExtra(EXTRA_VIEW_TAG) ?: SCREEN_HOME
            )
        } else WelleNiaFragment.newInstance(
            intent.getStringExtra(EXTRA_TAB_QUERY) ?: HOME_QUERY,
            fixedModel,
            false,
            intent.getStringExtra(EXTRA_VIEW_TAG) ?: SCREEN_HOME
        )
        supportFragmentManager.beginTransaction().replace(R.id.home_container, fragment).commit()
    }

    companion object {
        const val EXTRA_VIEW_TAG = "VIEW_TAG"
        const val EXTRA_TAB_QUERY = "TAB_QUERY"
        const val EXTRA_FIXED_MODEL = "FIXED_MODEL"
        const val EXTRA_SHOW_SEARCH = "SHOW_SEARCH"
        const val EXTRA_TAB_CATEGORY_ID = "TAB_CATEGORY_ID"
        /**
         * The default VIEW_TAG, the same screen name HOME_QUERY asks cards for.
         */
        const val SCREEN_HOME = "SCREEN_HOME"

        /** The home tab's card list: each card's type, and the query and cache key that fetch its data. */
        const val HOME_QUERY = "query HomeCards(\$token: String!) { withAuth(token: \$token) { cards(screen: \"SCREEN_HOME\") " +
            "{ type { name } query cacheKey } } }"
    }
}

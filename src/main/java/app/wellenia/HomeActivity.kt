package app.wellenia

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.data.model.wellenia.Fixed.FixedModel
import co.bran.gcce.R
import com.google.gson.Gson

/**
 * The home: hosts the cards screen of a tab, the home tab unless a deeplink names another cards
 * screen (VIEW_TAG) and its query (TAB_QUERY). FIXED_MODEL is the footer card (a FixedModel, or its JSON).
 */
class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        if (savedInstanceState != null) return
        val fixedModel = intent.getParcelableExtra(EXTRA_FIXED_MODEL) as? FixedModel
            ?: intent.getStringExtra(EXTRA_FIXED_MODEL)?.let { Gson().fromJson(it, FixedModel::class.java) }
        val fragment = WelleNiaFragment.newInstance(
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
        const val SCREEN_HOME = "SCREEN_HOME"

        /** The home tab's card list: each card's type, and the query and cache key that fetch its data. */
        const val HOME_QUERY = "query HomeCards(\$token: String!) { withAuth(token: \$token) { cards(screen: \"SCREEN_HOME\") " +
            "{ type { name } query cacheKey } } }"
    }
}

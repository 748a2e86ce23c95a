/*
 * Shows the notification landing screen. onCreate inflates the layout, injects the presenter,
 * attaches this activity as its view and asks it to load the screen. The presenter then answers
 * through showLoading, hideLoading, showLandingScreen or onApiError. onDestroy detaches the view
 * before the activity is torn down.
 */
package notification.landing

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import app.data.model.notifications.landing.LandingScreenResponseModel
import co.bran.gcce.R
import javax.inject.Inject

/** The notification landing screen. */
class LandingActivity : AppCompatActivity(), LandingView {

    @Inject
    lateinit var presenter: LandingPresenter<LandingView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        (application as MainApplication).getComponent().inject(this)
        presenter.attachView(this)
        presenter.loadLandingScreen()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showLandingScreen(response: LandingScreenResponseModel) {
        findViewById<TextView>(R.id.result_text).text = response.title
    }

    override fun showLoading() {
        findViewById<View>(R.id.progress).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progress).visibility = View.GONE
    }

    override fun onApiError(message: String?) {
        // A null message falls back to the generic error string.
        findViewById<TextView>(R.id.error_text).text = message ?: getString(R.string.something_went_wrong)
    }
}

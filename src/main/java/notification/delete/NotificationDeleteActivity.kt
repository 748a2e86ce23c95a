/*
 * Injects its presenter, attaches itself as the view and at once asks for deletion of the
 * notification id from its intent. The presenter answers through the view callbacks, which show a
 * result, a progress indicator, or an error with a retry button. The view is detached in
 * onDestroy.
 */
package notification.delete

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import co.bran.gcce.R
import javax.inject.Inject

/** Deletes the feed notification it was opened for, and tells how that went. */
class NotificationDeleteActivity : AppCompatActivity(), NotificationDeleteView {

    @Inject
    lateinit var presenter: NotificationDeletePresenter<NotificationDeleteView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        (application as MainApplication).getComponent().inject(this)
        presenter.attachView(this)
        findViewById<Button>(R.id.retry).setOnClickListener {
            // Hides the button and clears the old error before retrying, so onApiError can show
            // both again if the retry fails.
            it.visibility = View.GONE
            findViewById<TextView>(R.id.error_text).text = null
            presenter.retry()
        }
        // A missing extra asks to delete id 0.
        presenter.deleteNotification(intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0))
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onNotificationDeleted() = showResult(getString(R.string.notification_deleted))

    override fun showDeleteLimitReached() = showResult(getString(R.string.notification_delete_limit_reached))

    private fun showResult(text: String) {
        findViewById<TextView>(R.id.result_text).text = text
    }

    override fun showLoading() {
        findViewById<View>(R.id.progress).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progress).visibility = View.GONE
    }

    override fun onApiError(message: String?) {
        findViewById<TextView>(R.id.error_text).text = message ?: getString(R.string.something_went_wrong)
        findViewById<View>(R.id.retry).visibility = View.VISIBLE
    }

    companion object {
        const val EXTRA_NOTIFICATION_ID = "notificationId"
    }
}

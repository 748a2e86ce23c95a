/*
 * Shows a notification template's title and the recipients for an entity type, both named by the
 * launching intent's extras. onCreate injects and attaches the presenter, then asks it for the
 * template form. It asks for the recipients only when an entity type extra is present. The
 * presenter answers through showTemplateForm, showRecipients and the loading and error callbacks,
 * which all write into the one shared layout.
 */
package notification.template

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import app.data.model.grow.videos.TemplateForm
import app.data.model.notifications.NotificationRecipientsModel
import co.bran.gcce.R
import javax.inject.Inject

/** A notification template's form and the recipients of its entity type. */
class NotificationTemplateActivity : AppCompatActivity(), NotificationTemplateView {

    @Inject
    lateinit var presenter: NotificationTemplatePresenter<NotificationTemplateView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        (application as MainApplication).getComponent().inject(this)
        presenter.attachView(this)
        val entityType = intent.getStringExtra(EXTRA_ENTITY_TYPE)
        // A missing template id is sent as an empty string. A missing launch type or entity type
        // is passed on as null.
        presenter.fetchTemplateForm(
            intent.getStringExtra(EXTRA_TEMPLATE_ID).orEmpty(),
            intent.getStringExtra(EXTRA_LAUNCH_TYPE),
            entityType
        )
        // Without an entity type no recipients request is made from here.
        entityType?.let { presenter.fetchRecipients(it) }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showTemplateForm(templateForm: TemplateForm?) {
        findViewById<TextView>(R.id.result_text).text = templateForm?.title
    }

    override fun showRecipients(notificationRecipientsModel: NotificationRecipientsModel?, entityType: String?) {
        // A null model or a null recipient list gives an empty name string. Recipients named A and
        // B give "A, B".
        val names = notificationRecipientsModel?.recipients.orEmpty().joinToString(", ") { it.name }
        findViewById<TextView>(R.id.detail_text).text = getString(R.string.notification_recipients, entityType, names)
    }

    override fun showLoading() {
        findViewById<View>(R.id.progress).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progress).visibility = View.GONE
    }

    override fun onApiError(message: String?) {
        findViewById<TextView>(R.id.error_text).text = message ?: getString(R.string.something_went_wrong)
    }

    /**
     * Keys of the string extras read in onCreate, so a caller must put its values under these
     * names.
     */
    companion object {
        const val EXTRA_TEMPLATE_ID = "templateId"
        const val EXTRA_LAUNCH_TYPE = "launchType"
        const val EXTRA_ENTITY_TYPE = "entityType"
    }
}

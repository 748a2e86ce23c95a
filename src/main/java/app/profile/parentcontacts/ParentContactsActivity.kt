/*
 * Collects a name and a mobile number and hands them to the injected presenter, which reports back
 * through the ParentContactsView callbacks below. The intent decides the action: with
 * EXTRA_USER_ID present, the save button edits that user; otherwise it adds a contact for
 * EXTRA_STUDENT_ID. Injection and attachView run in onCreate before any click can reach the
 * presenter, and onDestroy detaches it. Loading, messages and the retry button share one screen:
 * showLoading hides retry, onApiError shows it again, and retry asks the presenter to repeat its
 * last failed call.
 */
package app.profile.parentcontacts

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import app.data.DataManager
import co.bran.gcce.R
import javax.inject.Inject

/**
 * Adds a parent contact to a student (extra studentId), or, given a userId, edits that user's name
 * and type.
 */
class ParentContactsActivity : AppCompatActivity(), ParentContactsView {

    @Inject
    lateinit var presenter: ParentContactsPresenterImpl<ParentContactsView>

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var nameInput: EditText
    private lateinit var mobileInput: EditText
    private lateinit var progress: ProgressBar
    private lateinit var messageText: TextView
    private lateinit var retryButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parent_contacts)
        (application as MainApplication).getComponent().inject(this)
        presenter.attachView(this)
        nameInput = findViewById(R.id.et_name)
        mobileInput = findViewById(R.id.et_mobile)
        progress = findViewById(R.id.progress)
        messageText = findViewById(R.id.tv_message)
        retryButton = findViewById(R.id.btn_retry)
        // Prefills the fields from the intent only on first creation, so after recreation they
        // keep what the user had typed.
        if (savedInstanceState == null) {
            nameInput.setText(intent.getStringExtra(EXTRA_NAME))
            mobileInput.setText(intent.getStringExtra(EXTRA_MOBILE))
        }
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            val name = nameInput.text.toString()
            val mobile = mobileInput.text.toString()
            // The presence of the key, not its value, chooses editing. The presenter receives -1
            // for a missing id extra and 0 for a missing type extra.
            if (intent.hasExtra(EXTRA_USER_ID)) {
                presenter.editProfile(name, mobile, intent.getIntExtra(EXTRA_USER_ID, -1), intent.getIntExtra(EXTRA_USER_TYPE, 0))
            } else {
                presenter.addParentContact(name, mobile, intent.getIntExtra(EXTRA_STUDENT_ID, -1))
            }
        }
        retryButton.setOnClickListener { presenter.retry() }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showLoading() {
        progress.visibility = View.VISIBLE
        retryButton.visibility = View.GONE
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
    }

    override fun showMessage(message: String?) {
        // A null message shows the generic error text instead of an empty line.
        messageText.text = message ?: getString(R.string.something_went_wrong)
    }

    override fun onApiError(message: String?) {
        showMessage(message)
        retryButton.visibility = View.VISIBLE
    }

    override fun finishAndClose() = finish()

    /**
     * Returns an empty string when the org settings or their data are missing.
     */
    override fun getCountryCode(): String = dataManager.getOrgSettings()?.data?.countryCode.orEmpty()

    companion object {
        const val EXTRA_STUDENT_ID = "studentId"
        const val EXTRA_USER_ID = "userId"
        const val EXTRA_USER_TYPE = "type"
        const val EXTRA_NAME = "name"
        const val EXTRA_MOBILE = "mobile"
    }
}

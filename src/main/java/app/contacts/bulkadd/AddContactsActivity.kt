/*
 * Connects three text views to the view model's messages, errors and result, then turns the
 * contacts extra into ContactModel entries and starts one add call, chosen by the "as" extra. The
 * observers are registered before that call so its outcome reaches the screen. The call runs only
 * when there is no saved state, so a recreated screen keeps observing without sending the contacts
 * a second time.
 */
package app.contacts.bulkadd

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.MainApplication
import app.data.model.contact.ContactModel
import app.ui.base.BaseViewModel
import app.ui.base.Resource
import co.bran.gcce.R
import javax.inject.Inject

/**
 * Adds the contacts that were picked ("contacts": name:mobile:email entries, ';' between them) as
 * the intent says ("as"): enquiry caretakers, caretakers, faculty of a batch or of a course, a
 * student's parent, or students of a batch. Shows the outcome, the co-owners, and a retry.
 */
class AddContactsActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModel: AddContactsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_contacts)
        (application as MainApplication).getComponent().inject(this)
        val status = findViewById<TextView>(R.id.contacts_status)
        val error = findViewById<TextView>(R.id.contacts_error)
        val coowners = findViewById<TextView>(R.id.contacts_coowners)
        // Clears the last error before retrying, so text appears again only on a new failure.
        findViewById<Button>(R.id.contacts_retry).setOnClickListener { error.text = ""; viewModel.base.retry() }
        viewModel.base.getToastMessage().observe(this) { status.text = it }
        viewModel.base.getUiEvent().observe(this) {
            if (it is BaseViewModel.UiEvent.Error) error.text = it.message
        }
        viewModel.getResultLiveData().observe(this) {
            // Co-owners are listed only after a successful result and only when the view model
            // holds some; an empty list leaves the line as it was.
            if (it.status == Resource.Status.SUCCESS && viewModel.getCoownersData().isNotEmpty())
                coowners.text = getString(R.string.contacts_coowners, viewModel.getCoownersData().joinToString { c -> c.name })
        }
        // Set before the add call below so that both are in place when it runs; either may be null
        // when its extra is absent.
        viewModel.setBatchId(intent.getStringExtra(EXTRA_BATCH_ID))
        viewModel.setCountryCode(intent.getStringExtra(EXTRA_COUNTRY_CODE))
        // "n1:m1:e1;n2:m2;" gives two contacts. Blank pieces are dropped, a missing mobile becomes
        // "", a missing email becomes null, and fields after the third are ignored.
        val contacts = ArrayList(intent.getStringExtra(EXTRA_CONTACTS).orEmpty().split(';').filter { it.isNotBlank() }.map {
            val parts = it.split(':')
            ContactModel(parts[0], parts.getOrElse(1) { "" }, parts.getOrNull(2))
        })
        // 0 when the tutorId extra is missing; courseId and studentId below also default to 0.
        val tutorId = intent.getIntExtra(EXTRA_TUTOR_ID, 0)
        // An unknown or missing "as" value adds nothing. The parent case takes only the first
        // contact, or null if none was parsed.
        if (savedInstanceState == null) when (intent.getStringExtra(EXTRA_AS)) {
            "enquiry_caretakers" -> viewModel.addEnquiryCaretakers(contacts)
            "caretakers" -> viewModel.addCaretakersFromContacts(contacts)
            "batch_faculty" -> viewModel.addFacultyBatchContacts(contacts, tutorId)
            "course_faculty" -> viewModel.addFacultyCourseContacts(contacts, intent.getIntExtra(EXTRA_COURSE_ID, 0), tutorId)
            "parent" -> viewModel.addParentContact(contacts.firstOrNull(), intent.getIntExtra(EXTRA_STUDENT_ID, 0))
            "batch_students" -> viewModel.addStudentContacts(contacts, tutorId)
        }
    }

    companion object {
        const val EXTRA_AS = "as"
        const val EXTRA_CONTACTS = "contacts"
        const val EXTRA_BATCH_ID = "batchId"
        const val EXTRA_COURSE_ID = "courseId"
        const val EXTRA_STUDENT_ID = "studentId"
        const val EXTRA_TUTOR_ID = "tutorId"
        const val EXTRA_COUNTRY_CODE = "countryCode"
    }
}

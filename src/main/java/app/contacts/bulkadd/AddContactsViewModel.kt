/*
 * Sends contacts picked from the phone to the backend as caretakers, batch or course faculty, a
 * parent, or batch students, and reports the outcome through one LiveData. Each public add call
 * first posts loading, then builds a Gson JSON body from the ContactModel data and the stored
 * countryCode. It runs the DataManager call on the io scheduler and handles the reply on the ui
 * scheduler. A reply toasts either a success message or the count of rejected contacts, then posts
 * success. An error posts an error state and passes a Bundle of the original arguments with a tag
 * to handleApiError, and retryFailedRequest replays the call from that same tag and Bundle.
 * setCountryCode, and setBatchId for the batch calls, should be called before an add call, because
 * the requests read those fields when they are built.
 */
package app.contacts.bulkadd

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.DataManager
import app.ui.base.ApiCallbackListener
import app.ui.base.BaseViewModel
import app.ui.base.Resource
import app.utils.ViewUtils
import app.utils.rx.SchedulerProvider
import co.bran.gcce.R
import app.data.model.base.BaseResponseModel
import app.data.model.base.NameId
import app.data.model.base.StudentBaseModel
import app.data.model.contact.ContactModel
import app.data.model.login_signup_otp.OrganizationDetails
import app.data.model.student.AddStudentErrorModel
import app.data.model.tutordashboard.AddFacultyContactsModel
import app.data.model.videostore.overview.faculty.FacultyAddedResponseModel
import app.data.network.retrofit.RetrofitException
import app.utils.AppConstants
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Acts as the ApiCallbackListener for the injected BaseViewModel and uses it for toasts, error
 * handling and organization details. Every Rx subscription goes into compositeDisposable, so all
 * of them end with this ViewModel.
 */
class AddContactsViewModel @Inject constructor(
        private val dataManager: DataManager,
        private val compositeDisposable: CompositeDisposable,
        private val schedulerProvider: SchedulerProvider,
        val base: BaseViewModel
) : ViewModel(), ApiCallbackListener {

    /**
     * One result stream shared by every add call, so an observer sees loading and then success or
     * an error for whichever request finished last. The success value posted here is always null,
     * never a student list.
     */
    private val resultLiveData = MutableLiveData<Resource<ArrayList<StudentBaseModel>>>()
    /**
     * Co-owners taken from the last batch faculty reply that carried an error object. The list
     * starts empty and is replaced rather than merged.
     */
    private var coownersData: ArrayList<NameId> = ArrayList()
    /**
     * Path value for addFacultyBatchContacts and addStudentContacts. It stays null until
     * setBatchId is called.
     */
    private var batchId: String? = null
    /**
     * Copied into every contact entry of every request body. If it is never set, Gson writes it as
     * JSON null.
     */
    private var countryCode: String? = null

    init {
        // Registers this ViewModel as the listener of base, whose interface includes
        // retryFailedRequest. Doing it in init puts the listener in place before any request can
        // fail.
        base.setCallbackListener(this)
    }

    override fun onCleared() {
        // Disposing cancels any request still in flight, so no handler posts to resultLiveData
        // afterwards. Under RxJava's rules, a subscription added after this point is disposed at
        // once.
        compositeDisposable.dispose()
        super.onCleared()
    }

    fun trackEvent(eventName: String) {
        AppConstants.logEvent(eventName)
    }

    fun setCoownersData(coownersData: ArrayList<NameId>) {
        this.coownersData = coownersData
    }


    fun setCountryCode(countryCode: String?) {
        this.countryCode = countryCode
    }

    fun setBatchId(batchId: String?) {
        this.batchId = batchId
    }

    fun addEnquiryCaretakers(contacts: ArrayList<ContactModel>) {
        // LiveData.setValue must run on the main thread, so each add call has to be invoked from
        // it. Observers see loading before the network call starts.
        resultLiveData.setValue(Resource.loading())

        // The body is built here on the calling thread, using the countryCode current at call
        // time. Replies are observed on the ui scheduler so the handlers can call setValue.
        compositeDisposable.add(dataManager.addEnquiryCaretakersFromContacts(dataManager.getAccessToken(),
            buildContactsRequest(contacts, countryCode))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        { addFacultyErrorModel: AddFacultyContactsModel -> onEnquiryCaretakerAdded(addFacultyErrorModel) },
                        { throwable: Throwable? -> onEnquiryCaretakerError(contacts, throwable) }
                ))

    }

    private fun onEnquiryCaretakerAdded(addFacultyErrorModel: AddFacultyContactsModel) {

        // A null error object means the server rejected nothing. Otherwise duplicates and invalid
        // contacts are pooled only to count them: for example, 2 duplicates and 1 invalid contact
        // toast "3" with the could-not-add text. If both lists are null or empty, no toast is
        // shown at all.
        if (addFacultyErrorModel.addFacultyError == null) {
            base.showToast(messageResId = R.string.caretaker_added_successfully)
        } else {
            val errorList = ArrayList<Any>()

            if (addFacultyErrorModel.addFacultyError.duplicateFaculty != null && addFacultyErrorModel.addFacultyError.duplicateFaculty.size > 0) {
                errorList.addAll(addFacultyErrorModel.addFacultyError.duplicateFaculty)
            }
            if (addFacultyErrorModel.addFacultyError.invalidContacts != null && addFacultyErrorModel.addFacultyError.invalidContacts.size > 0) {
                errorList.addAll(addFacultyErrorModel.addFacultyError.invalidContacts)
            }
            if (errorList.size > 0) {
                base.showToastWithCount(errorList.size.toString(), R.string.caretaker_could_not_added)
            }

        }

        // Success is posted even when some contacts were rejected, so observers treat a partial
        // add as finished.
        resultLiveData.setValue(Resource.success(null))
        trackEvent("Student Add to Batch")
        trackEvent("Add Caretaker from Contacts Enquiry")
    }

    private fun onEnquiryCaretakerError(contacts: ArrayList<ContactModel>, throwable: Throwable?) {
        // The posted error carries only a fixed message; the real cause goes to handleApiError
        // below.
        resultLiveData.setValue(Resource.error(Exception("Error Occurred")))
        val bundle = Bundle()
        // The whole contact list is saved under param_contact so that retryFailedRequest can
        // resend the same batch.
        bundle.putParcelableArrayList("param_contact", contacts)
        // Any throwable that is not a RetrofitException reaches handleApiError as null.
        val retrofitException = throwable as? RetrofitException
        handleApiError(retrofitException, bundle, "ADD_ENQUIRY_CARETAKER_FROM_CONTACTS_API")
    }


    /**
     * Same flow as addEnquiryCaretakers, but it uses the addCaretakersFromContacts endpoint, its
     * own handlers and its own retry tag.
     */
    fun addCaretakersFromContacts(contacts: ArrayList<ContactModel>) {
        resultLiveData.setValue(Resource.loading())

        compositeDisposable.add(dataManager.addCaretakersFromContacts(dataManager.getAccessToken(),
            buildContactsRequest(contacts, countryCode))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        { addFacultyErrorModel: AddFacultyContactsModel -> onCaretakerAdded(addFacultyErrorModel) },
                        { throwable: Throwable? -> onCaretakerError(contacts, throwable) }
                ))

    }

    /**
     * Counts rejections the same way as onEnquiryCaretakerAdded. Here both events are logged
     * before success is posted, so tracking runs before observers react.
     */
    private fun onCaretakerAdded(addFacultyErrorModel: AddFacultyContactsModel) {

        if (addFacultyErrorModel.addFacultyError == null) {
            base.showToast(messageResId = R.string.caretaker_added_successfully)
        } else {
            val errorList = ArrayList<Any>()

            if (addFacultyErrorModel.addFacultyError.duplicateFaculty != null && addFacultyErrorModel.addFacultyError.duplicateFaculty.size > 0) {
                errorList.addAll(addFacultyErrorModel.addFacultyError.duplicateFaculty)
            }
            if (addFacultyErrorModel.addFacultyError.invalidContacts != null && addFacultyErrorModel.addFacultyError.invalidContacts.size > 0) {
                errorList.addAll(addFacultyErrorModel.addFacultyError.invalidContacts)
            }
            if (errorList.size > 0) {
                base.showToastWithCount(errorList.size.toString(), R.string.caretaker_could_not_added)
            }

        }

        trackEvent("Student Add to Batch")
        trackEvent("Add Caretaker from Contacts Payments")

        resultLiveData.setValue(Resource.success(null))

    }

    private fun onCaretakerError(contacts: ArrayList<ContactModel>, throwable: Throwable?) {
        resultLiveData.setValue(Resource.failure(Error("Error Occurred")))
        val bundle = Bundle()
        bundle.putParcelableArrayList("param_contact", contacts)
        val retrofitException = throwable as? RetrofitException
        handleApiError(retrofitException, bundle, "ADD_CARETAKER_FROM_CONTACTS_API")
    }

    /**
     * Uses the stored batchId for the batch and sends tutorId as the body's addFromContacts value;
     * tutorId defaults to 0.
     */
    fun addFacultyBatchContacts(contacts: ArrayList<ContactModel>, tutorId: Int = 0) {
        resultLiveData.setValue(Resource.loading())

        compositeDisposable.add(dataManager.addFacultyToBatchFromContacts(dataManager.getAccessToken(), batchId, buildTutorContactsRequest(contacts, countryCode, tutorId)).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        { addFacultyErrorModel: AddFacultyContactsModel -> onFacultyAdded(addFacultyErrorModel) },
                        { throwable: Throwable? -> onFacultyBatchAddError(contacts, throwable) }
                ))
    }

    private fun onFacultyAdded(addFacultyErrorModel: AddFacultyContactsModel) {

        if (addFacultyErrorModel.addFacultyError == null) {
            base.showToast(messageResId = R.string.faculty_added_successfuly)
        } else {
            // Co-owners are replaced only when the reply has an error object, with its
            // coownersDataAddedNow list or with an empty list when that is null. A reply without
            // an error object leaves the previous value in place.
            addFacultyErrorModel.addFacultyError.coownersDataAddedNow?.let { setCoownersData(it) } ?: setCoownersData(ArrayList())
            val errorList = ArrayList<Any>()
            if (addFacultyErrorModel.addFacultyError.duplicateFaculty != null && addFacultyErrorModel.addFacultyError.duplicateFaculty.size > 0) {
                errorList.addAll(addFacultyErrorModel.addFacultyError.duplicateFaculty)
            }
            if (addFacultyErrorModel.addFacultyError.invalidContacts != null && addFacultyErrorModel.addFacultyError.invalidContacts.size > 0) {
                errorList.addAll(addFacultyErrorModel.addFacultyError.invalidContacts)
            }
            if (errorList.size > 0) {
                base.showToastWithCount(errorList.size.toString(), R.string.x_faculty_couldnt_added)
            }

        }

        resultLiveData.setValue(Resource.success(null))
        trackEvent("Student Add to Batch")

    }

    private fun onFacultyBatchAddError(contacts: ArrayList<ContactModel>, throwable: Throwable?) {
        resultLiveData.setValue(Resource.error(Exception("Error Occurred")))
        val bundle = Bundle()
        bundle.putParcelableArrayList("param_contact", contacts)
        val retrofitException = throwable as? RetrofitException
        // Only the contacts are saved, so a retry resends this call with tutorId at its default of
        // 0.
        handleApiError(retrofitException, bundle, "ADD_FACULTY_BATCH_CONTACTS_API")
    }

    /**
     * Builds {tutorContacts: [...], addFromContacts: tutorId}, with one flat entry per contact
     * holding name, mobile, an optional email and countryCode.
     */
    private fun buildTutorContactsRequest(contacts: ArrayList<ContactModel>, countryCode: String?, tutorId: Int): JsonObject {
        val requestBody = JsonObject()

        val usersData = JsonArray()

        for (contact in contacts) {
            val contactItemRequest = JsonObject()
            // Drops every character other than ASCII letters, digits and spaces, then trims the
            // edge spaces, so "A.B. Co-op " becomes "AB Coop". A name made only of symbols is sent
            // as an empty string.
            contactItemRequest.addProperty("name", contact.name.replace(Regex("[^a-zA-Z0-9 ]"), "").trim { it <= ' ' })
            // Keeps digits only, so "+91 (080) 123-45" becomes "9108012345". A typed country
            // prefix therefore stays inside the number.
            contactItemRequest.addProperty("mobile", contact.mobile.replace(Regex("[^0-9]"), "").trim { it <= ' ' })

            // Email is added only when ViewUtils.hasText accepts it, and unlike name and mobile it
            // is sent without any cleaning.
            if (ViewUtils.hasText(contact.email)) {
                contactItemRequest.addProperty("email", contact.email)
            }
            contactItemRequest.addProperty("countryCode", countryCode)
            usersData.add(contactItemRequest)
        }

        requestBody.add("tutorContacts", usersData)
        requestBody.addProperty("addFromContacts", tutorId)

        return requestBody
    }

    /**
     * Uses the same body as the batch call. courseId goes to DataManager and into the retry
     * Bundle, and the reply is a FacultyAddedResponseModel.
     */
    fun addFacultyCourseContacts(contacts: ArrayList<ContactModel>, courseId: Int, tutorId: Int = 0) {
        resultLiveData.setValue(Resource.loading())
        compositeDisposable.add(dataManager.addFacultyToCourseFromContacts(dataManager.getAccessToken(), courseId, buildTutorContactsRequest(contacts, countryCode, tutorId)).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ addFacultyErrorModel -> onFacultyCourseAdded(addFacultyErrorModel) }, { throwable -> onFacultyCourseAddError(contacts, courseId, throwable) }))
    }

    private fun onFacultyCourseAdded(addFacultyErrorModel: FacultyAddedResponseModel) {

        // A null facultyAddedDataModel counts as full success. Otherwise only invalidContactsList
        // is counted toward the could-not-add toast.
        if (addFacultyErrorModel.facultyAddedDataModel == null) {
            base.showToast(messageResId = R.string.faculty_added_successfuly)
        } else {

            val errorList = ArrayList<Any>()

            if (addFacultyErrorModel.facultyAddedDataModel != null
                    && addFacultyErrorModel.facultyAddedDataModel!!.invalidContactsList != null
                    && addFacultyErrorModel.facultyAddedDataModel!!.invalidContactsList.size > 0
            ) {
                addFacultyErrorModel.facultyAddedDataModel
                        ?.let { it.invalidContactsList }
                        ?.let { errorList.addAll(it) }
            }

            if (errorList.size > 0) {
                base.showToastWithCount(errorList.size.toString(), R.string.x_faculty_couldnt_added)
            }

        }

        resultLiveData.setValue(Resource.success(null))
        trackEvent("Faculty Added to Course")

    }

    private fun onFacultyCourseAddError(contacts: ArrayList<ContactModel>, courseId: Int, throwable: Throwable?) {
        resultLiveData.setValue(Resource.error(Exception("Error Occurred")))
        val bundle = Bundle()
        bundle.putParcelableArrayList("param_contact", contacts)
        // courseId is saved next to the contacts. On retry, getInt returns 0 if the key is
        // missing.
        bundle.putInt("param_course_id", courseId)
        val retrofitException = throwable as? RetrofitException
        handleApiError(retrofitException, bundle, "ADD_FACULTY_COURSE_CONTACTS_API")
    }

    /**
     * Adds one contact as a parent of studentId. parent may be null, in which case name and mobile
     * are sent as JSON null.
     */
    fun addParentContact(parent: ContactModel?, studentId: Int) {
        resultLiveData.setValue(Resource.loading())

        compositeDisposable.add(dataManager.addParentFromContact(dataManager.getAccessToken(), buildParentContactRequest(parent, countryCode), studentId).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ baseResponseModel -> onParentAdded(baseResponseModel) }, { throwable -> onParentAddError(parent, studentId, throwable) }))
    }

    private fun onParentAdded(baseResponseModel: BaseResponseModel) {

        // The reply body is not inspected, so any successful response counts as added.
        base.showToast(messageResId = R.string.parent_added_successfully)
        resultLiveData.setValue(Resource.success(null))
        trackEvent("Parent Add")

    }

    private fun onParentAddError(parent: ContactModel?, studentId: Int, throwable: Throwable?) {
        resultLiveData.setValue(Resource.error(Exception("Error Occurred")))
        val bundle = Bundle()
        // A single Parcelable is stored here, not a list, which matches the getParcelable read in
        // retryFailedRequest.
        bundle.putParcelable("param_contact", parent)
        bundle.putInt("param_student_id", studentId)
        val retrofitException = throwable as? RetrofitException
        handleApiError(retrofitException, bundle, "Add_Parent_Contacts_API")
    }

    /**
     * Produces one flat object with the same name and mobile cleaning as the list builders,
     * without a wrapper array.
     */
    private fun buildParentContactRequest(parent: ContactModel?, countryCode: String?): JsonObject {
        val parentContactRequest = JsonObject()
        parentContactRequest.addProperty("name", parent?.name?.replace(Regex("[^a-zA-Z0-9 ]"), "")?.trim { it <= ' ' })
        parentContactRequest.addProperty("mobile", parent?.mobile?.replace(Regex("[^0-9]"), "")?.trim { it <= ' ' })
        if (ViewUtils.hasText(parent?.email)) {
            parentContactRequest.addProperty("email", parent?.email)
        }
        parentContactRequest.addProperty("countryCode", countryCode)
        return parentContactRequest
    }

    /**
     * Uses the stored batchId. A retry resends this call with tutorId at its default of 0.
     */
    fun addStudentContacts(contacts: ArrayList<ContactModel>, tutorId: Int = 0) {
        resultLiveData.setValue(Resource.loading())

        compositeDisposable.add(dataManager.addStudentsToBatchFromContacts(dataManager.getAccessToken(), batchId, buildStudentContactsRequest(contacts, countryCode, tutorId)).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ addStudentErrorModel -> onStudentsAdded(addStudentErrorModel) }, { throwable -> onStudentsAddError(contacts, throwable) }))
    }

    private fun onStudentsAdded(addStudentErrorModel: AddStudentErrorModel) {

        // Counts duplicateStudents plus invalidContacts, the same way the caretaker handlers
        // count, and toasts only when the total is above zero.
        if (addStudentErrorModel.addStudentError == null) {
            base.showToast(messageResId = R.string.students_added_successfully)
        } else {

            val errorList = ArrayList<Any>()

            if (addStudentErrorModel.addStudentError.duplicateStudents != null && addStudentErrorModel.addStudentError.duplicateStudents.size > 0) {
                errorList.addAll(addStudentErrorModel.addStudentError.duplicateStudents)
            }
            if (addStudentErrorModel.addStudentError.invalidContacts != null && addStudentErrorModel.addStudentError.invalidContacts.size > 0) {
                errorList.addAll(addStudentErrorModel.addStudentError.invalidContacts)
            }
            if (errorList.size > 0) {
                base.showToastWithCount(errorList.size.toString(), R.string.contacts_could_not_be_added)
            }

        }

        resultLiveData.setValue(Resource.success(null))
        trackEvent("Student Add to Batch")

    }

    private fun onStudentsAddError(contacts: ArrayList<ContactModel>, throwable: Throwable?) {
        resultLiveData.setValue(Resource.error(Exception("Error Occurred")))
        val bundle = Bundle()
        bundle.putParcelableArrayList("param_contact", contacts)
        val retrofitException = throwable as? RetrofitException
        handleApiError(retrofitException, bundle, "Add_Students_Contacts_API")
    }

    /**
     * Same entry fields as buildTutorContactsRequest, but the array key is studentContacts and the
     * flag key is addFromContact, singular.
     */
    private fun buildStudentContactsRequest(contacts: ArrayList<ContactModel>, countryCode: String?, tutorId: Int): JsonObject {
        val requestBody = JsonObject()

        val usersData = JsonArray()

        for (contact in contacts) {
            val contactItemRequest = JsonObject()
            contactItemRequest.addProperty("name", contact.name.replace(Regex("[^a-zA-Z0-9 ]"), "").trim { it <= ' ' })
            contactItemRequest.addProperty("mobile", contact.mobile.replace(Regex("[^0-9]"), "").trim { it <= ' ' })
            contactItemRequest.addProperty("countryCode", countryCode)

            if (ViewUtils.hasText(contact.email)) {
                contactItemRequest.addProperty("email", contact.email)
            }

            usersData.add(contactItemRequest)
        }

        requestBody.add("studentContacts", usersData)
        requestBody.addProperty("addFromContact", tutorId)

        return requestBody
    }

    /**
     * Used by both caretaker calls. Each entry is {name, contact: {countryCode, mobile, email?}},
     * and the body has no addFromContacts flag.
     */
    private fun buildContactsRequest(contacts: ArrayList<ContactModel>, countryCode: String?): JsonObject {
        val requestBody = JsonObject()

        val usersData = JsonArray()

        for (contact in contacts) {
            val contactItemRequest = JsonObject()
            contactItemRequest.addProperty("name", contact.name.replace(Regex("[^a-zA-Z0-9 ]"), "").trim { it <= ' ' })
            val phoneNumberRequest = JsonObject()
            phoneNumberRequest.addProperty("countryCode", countryCode)
            var mobile = contact.mobile.replace(Regex("[^0-9]"), "").trim { it <= ' ' }
            // the number is sent without its leading 0
            if (mobile.startsWith("0")) {
                // Only one zero is removed: "0987654321" becomes "987654321", but "00987" becomes
                // "0987". An empty mobile stays empty.
                mobile = mobile.substring(1)
            }
            phoneNumberRequest.addProperty("mobile", mobile)
            if (ViewUtils.hasText(contact.email)) {
                phoneNumberRequest.addProperty("email", contact.email)
            }
            // JsonObject keeps one value per key, so this write replaces the countryCode added
            // above with the same value.
            phoneNumberRequest.addProperty("countryCode", countryCode)
            contactItemRequest.add("contact", phoneNumberRequest)
            usersData.add(contactItemRequest)
        }

        requestBody.add("tutorContacts", usersData)

        return requestBody
    }

    /**
     * Replays a failed call from the tag and Bundle that the error handlers passed to
     * handleApiError. A null bundle or a missing contact list ends the retry without a call, and
     * an unknown tag does nothing.
     */
    override fun retryFailedRequest(bundle: Bundle?, tag: String?) {

        when (tag) {

            "ADD_ENQUIRY_CARETAKER_FROM_CONTACTS_API" -> {

                val contacts: ArrayList<ContactModel> = bundle?.getParcelableArrayList<ContactModel>("param_contact")
                        ?: return

                addEnquiryCaretakers(contacts)

            }

            "ADD_CARETAKER_FROM_CONTACTS_API" -> {

                val contacts: ArrayList<ContactModel> = bundle?.getParcelableArrayList<ContactModel>("param_contact")
                        ?: return

                addCaretakersFromContacts(contacts)

            }

            "ADD_FACULTY_BATCH_CONTACTS_API" -> {

                val contacts: ArrayList<ContactModel> = bundle?.getParcelableArrayList<ContactModel>("param_contact")
                        ?: return

                addFacultyBatchContacts(contacts)

            }

            "ADD_FACULTY_COURSE_CONTACTS_API" -> {

                val contacts: ArrayList<ContactModel> = bundle?.getParcelableArrayList("param_contact")
                        ?: return

                // bundle is non-null here, because the elvis above would otherwise have returned.
                val courseId: Int = bundle.getInt("param_course_id")

                addFacultyCourseContacts(contacts, courseId)

            }

            "Add_Parent_Contacts_API" -> {

                if (bundle == null) return

                val studentId: Int = bundle.getInt("param_student_id")

                // If the parcel is absent, addParentContact still runs with null and sends null
                // name and mobile.
                addParentContact(bundle.getParcelable("param_contact"), studentId)

            }

            "Add_Students_Contacts_API" -> {

                val contacts: ArrayList<ContactModel> = bundle?.getParcelableArrayList<ContactModel>("param_contact")
                        ?: return

                addStudentContacts(contacts)

            }

        }

    }


    /**
     * Returns the stored list itself, so callers share it with this ViewModel until the next batch
     * faculty reply replaces it.
     */
    fun getCoownersData(): ArrayList<NameId> {
        return coownersData
    }

    /**
     * Exposes the mutable stream as read-only LiveData.
     */
    fun getResultLiveData(): LiveData<Resource<ArrayList<StudentBaseModel>>> {
        return resultLiveData
    }

    /**
     * Forwards to base together with the tag that retryFailedRequest later switches on.
     */
    override fun handleApiError(retrofitException: RetrofitException?, bundle: Bundle?, tag: String?) {
        base.handleApiError(retrofitException, bundle, tag)
    }

    override fun getOrganizationDetails(): OrganizationDetails {
        return base.getOrganizationDetails()
    }

}

/*
 * Sends profile edits and new parent contacts to the server through DataManager and drives the
 * attached view. Each request shows loading, runs on the io scheduler and delivers its result on
 * the ui scheduler. On success the view shows the server's message and closes the screen; on
 * failure the error goes to handleApiError. When adding a parent fails, the inputs are stored in a
 * Bundle under a flag so onRetry can send the same request again. Every callback returns early if
 * the view has detached.
 */
package app.profile.parentcontacts

import android.os.Bundle
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.data.model.base.BaseResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ParentContactsPresenterImpl<V : ParentContactsView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ParentContactsPresenter<V> {

    /**
     * The stored access token and a JSON body built from the four inputs go to editUserProfile,
     * and the subscription joins the shared CompositeDisposable.
     */
    override fun editProfile(name: String, mobile: String, userId: Int, type: Int) {
        getView().showLoading()
        getCompositeDisposable().add(
            getDataManager().editUserProfile(
                getDataManager().getAccessToken(),
                buildEditProfileParams(name, mobile, userId, type)
            )
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                    { response ->
                        onEditProfileSuccess(
                            response
                        )
                    },
                    { error -> onEditProfileError(name, userId, type, error) }
                )
        )
    }

    /**
     * Adds the inputs unchanged under the keys name, mobile, userId and type.
     */
    fun buildEditProfileParams(name: String, mobile: String, userId: Int, type: Int): JsonObject {
        return JsonObject().apply {
            addProperty("name", name)
            addProperty("mobile", mobile)
            addProperty("userId", userId)
            addProperty("type", type)
        }
    }


    /**
     * Hides loading, shows the server's message (which may be null) and closes the screen.
     */
    private fun onEditProfileSuccess(baseResponseModel: BaseResponseModel?) {
        if(!isViewAttached()) return
        getView().hideLoading()
        getView().showMessage(baseResponseModel?.message)
        getView().finishAndClose()
    }

    private fun onEditProfileError(name: String, userId: Int, type: Int, e: Throwable) {
        if(!isViewAttached()) return
        getView().hideLoading()

        val bundle = Bundle()
        bundle.putString(KEY_NAME, name)
        bundle.putInt(KEY_USER_ID, userId)
        bundle.putInt(KEY_USER_TYPE,type)
        handleApiError((e as? RetrofitException), null, API_EDIT_PROFILE)
    }

    /**
     * Unlike editProfile, the body is sanitized by buildParentContactParams, and studentId travels
     * as a separate argument.
     */
    override fun addParentContact(name: String, mobile: String, studentId: Int) {
        getView().showLoading()
        getCompositeDisposable().add(
            getDataManager().addParentContact(
                getDataManager().getAccessToken(),
                buildParentContactParams(name, mobile),
                studentId
            )
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                    { response ->
                        onAddParentSuccess(
                            response
                        )
                    },
                    { error ->
                        onAddParentError(
                            name,
                            mobile,
                            studentId,
                            error
                        )
                    }
                )
        )
    }

    private fun onAddParentSuccess(baseResponse: BaseResponseModel?) {
        if(!isViewAttached()) return
        getView().hideLoading()
        getView().showMessage(baseResponse?.message)
        getView().finishAndClose()
    }

    /**
     * The name, mobile and student id are saved under the retry keys with the API_ADD_PARENT flag,
     * matching what onRetry reads back.
     */
    private fun onAddParentError(name : String, mobile: String, studentId: Int, e: Throwable) {
        if(!isViewAttached()) return
        val bundle = Bundle()
        bundle.putString(KEY_NAME, name)
        bundle.putString(KEY_MOBILE, mobile)
        bundle.putInt(KEY_STUDENT_ID, studentId)
        handleApiError((e as? RetrofitException), bundle, API_ADD_PARENT)
        getView().hideLoading()

    }

    /**
     * Keeps only ASCII letters, digits and spaces in the name and only digits in the mobile, then
     * trims both, so " Ann-Marie " becomes "AnnMarie" and "(022) 555-0101" becomes "0225550101".
     * It calls getView() for the country code, so it needs an attached view.
     */
    fun buildParentContactParams(name: String, mobile: String): JsonObject {
        return JsonObject().apply {
            val nameText = name.replace(Regex("[^a-zA-Z0-9 ]"), "").trim { it <= ' ' }
            addProperty("name", nameText)
            val mobileText = mobile.replace(Regex("[^0-9]"), "").trim()
            addProperty("mobile", mobileText)
            addProperty("countryCode", getView().getCountryCode())
        }
    }

    /**
     * Only API_ADD_PARENT is replayed here. With a non-null Bundle, getInt returns 0 for a missing
     * key, so studentId is null only when data is null; a missing name or mobile skips the retry.
     */
    override fun onRetry(data: Bundle?, flag: String?) {
        super.onRetry(data, flag)
        if (flag == API_ADD_PARENT) {
            val name = data?.getString(KEY_NAME)
            val mobile = data?.getString(KEY_MOBILE)
            val studentId = data?.getInt(KEY_STUDENT_ID)

            if (name != null && mobile != null && studentId != null) {
                addParentContact(name, mobile, studentId)
            }
        }
    }
    /**
     * Bundle keys for retry data, and the flags that tell onRetry which call failed.
     */
    companion object {
        private const val KEY_NAME = "param_name"
        private const val KEY_MOBILE = "param_mobile"
        private const val KEY_STUDENT_ID = "param_student_id"
        private const val KEY_USER_ID = "param_user_id"
        private const val KEY_USER_TYPE = "param_user_type"
        private const val API_ADD_PARENT = "Add_Parent_Contacts_API"
        private const val API_EDIT_PROFILE = "Edit_Profile_API"
    }
}

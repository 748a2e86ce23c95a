/*
 * Loads a course's details and records a course purchase over the network for the overview screen,
 * sending results to a CourseOverviewMvpView. Each request shows loading, subscribes on the io
 * scheduler, delivers on the ui scheduler, and adds its disposable to the shared
 * CompositeDisposable. Every result handler returns early when the view is detached. Failures
 * store the request's arguments in a Bundle tagged with an API name, and retryApiCall reads a
 * Bundle by those tags to repeat the same request.
 */
package app.videostore.courseoverview

import android.os.Bundle

import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.data.model.videostore.course.GetCourseDetailModel
import app.data.model.videostore.overview.SubscribeCartResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class CourseOverviewPresenter<V : CourseOverviewMvpView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CourseOverviewMvpPresenter<V> {

    /**
     * Read from the data manager on every access; the presenter keeps no copy.
     */
    override val courseId: Int
        get() = dataManager.courseId

    override fun fetchCourseDetail(courseId: Int) {
        getMvpView().showLoading()

        // The access token is read when this method runs, so a retry sends whatever token is
        // current then.
        getCompositeDisposable().add(getDataManager().getCourseDetail(getDataManager().getAccessToken(), courseId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ response -> onCourseDetailSuccess(response) }
                ) { throwable ->
                    onCourseDetailError(courseId, throwable)
                })
    }

    private fun onCourseDetailSuccess(model: GetCourseDetailModel) {
        // The response may arrive after the screen is gone; returning avoids calling into a
        // detached view.
        if (!isViewAttached()) return

        getMvpView().hideLoading()

        val courseData = model.courseData!!
        getMvpView().showCourseDetail(courseData.courseDetailModel)
    }

    private fun onCourseDetailError(courseId: Int, throwable: Throwable) {
        if (!isViewAttached()) return

        getMvpView().hideLoading()
        // Only a RetrofitException whose code equals NO_SUBSCRIPTIONS_FOUND is shown as a plain
        // message with no retry data. Every other failure goes to handleApiError, and a
        // non-Retrofit error is passed there as null.
        if (throwable is RetrofitException) {
            if (throwable.getCode() == NO_SUBSCRIPTIONS_FOUND) {
                getMvpView().showError(throwable.getErrorMessage())
                return
            }
        }

        // The course id is stored under PARAM_COURSE_ID so that retryApiCall can fetch the same
        // course.
        val args = Bundle()
        args.putInt(PARAM_COURSE_ID, courseId)
        handleApiError(throwable as? RetrofitException, args, API_GET_COURSE_DETAIL)
    }

    // Re-runs a failed request with the arguments saved in its bundle.
    override fun retryApiCall(data: Bundle?, tag: String?) {
        // The tags are the ones the error handlers pass to handleApiError, and an unknown tag does
        // nothing. Both branches expect a non-null bundle, and the purchase branch also expects a
        // transaction id string.
        when (tag) {
            API_GET_COURSE_DETAIL ->
                fetchCourseDetail(data!!.getInt(PARAM_COURSE_ID))
            API_PURCHASE_COURSE -> purchaseCourse(
                    courseId = data!!.getInt(PARAM_COURSE_ID),
                    razorpayTransactionId = data.getString(PARAM_TRANSACTION_ID)!!,
                    amount = data.getLong(PARAM_AMOUNT)
            )
        }
    }

    override fun purchaseCourse(courseId: Int, razorpayTransactionId: String, amount: Long) {
        getMvpView().showLoading()

        getCompositeDisposable().add(getDataManager().purchaseCourse(getDataManager().getAccessToken(),
                createPurchaseRequest(courseId, razorpayTransactionId, amount))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ response -> onPurchaseSuccess(response) }
                ) { throwable ->
                    onPurchaseError(courseId, razorpayTransactionId, amount, throwable)
                })
    }

    private fun onPurchaseSuccess(model: SubscribeCartResponseModel) {
        if (!isViewAttached()) return

        getMvpView().hideLoading()
        getMvpView().showPurchaseSuccess()
    }

    /**
     * All three purchase arguments go into the bundle so that a retry sends the same request; for
     * example, course 12 with amount 49900 comes back through getInt and getLong unchanged.
     */
    private fun onPurchaseError(courseId: Int, razorpayTransactionId: String, amount: Long, throwable: Throwable) {
        if (!isViewAttached()) return

        getMvpView().hideLoading()
        val args = Bundle()
        args.putInt(PARAM_COURSE_ID, courseId)
        args.putString(PARAM_TRANSACTION_ID, razorpayTransactionId)
        args.putLong(PARAM_AMOUNT, amount)
        handleApiError(throwable as? RetrofitException, args, API_PURCHASE_COURSE)
    }

    /**
     * Builds the JSON body with the keys courseId, paymentTransactionId and totalAmount. Numbers
     * stay JSON numbers, so amount 49900 becomes "totalAmount":49900.
     */
    fun createPurchaseRequest(courseId: Int, razorpayTransactionId: String, amount: Long): JsonObject {
        val purchaseRequest = JsonObject()
        purchaseRequest.addProperty("courseId", courseId)
        purchaseRequest.addProperty("paymentTransactionId", razorpayTransactionId)
        purchaseRequest.addProperty("totalAmount", amount)
        return purchaseRequest
    }

    companion object {
        /**
         * Compared with RetrofitException.getCode() in onCourseDetailError.
         */
        private const val NO_SUBSCRIPTIONS_FOUND = 406
        /**
         * These bundle keys and API tags are shared by the error handlers and retryApiCall; both
         * sides must use the same strings.
         */
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_TRANSACTION_ID = "PARAM_TRANSACTION_ID"
        const val PARAM_AMOUNT = "PARAM_AMOUNT"
        const val API_GET_COURSE_DETAIL = "API_GET_COURSE_DETAIL"
        const val API_PURCHASE_COURSE = "API_PURCHASE_COURSE"
    }
}

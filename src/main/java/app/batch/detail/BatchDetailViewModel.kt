/*
 * Loads one batch's detail, its tab order, a resource's status and a survey hash through
 * DataManager, and publishes each result as a Resource in its own MutableLiveData. Every fetch
 * first rejects a null or empty argument with an error Resource, then posts loading, then success
 * or error. Failures go to handleError on the shared BaseViewModel with a tag and a Bundle of the
 * call's arguments. onRetry reads that Bundle back to repeat the matching fetch, and most other
 * members forward to base.
 */
package app.batch.detail

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import co.bran.gcce.R
import app.MainApplication
import app.data.model.base.UserBaseModel
import app.data.model.batch.list.BatchDetailResponseModel
import app.data.model.batch.list.BatchList
import app.data.model.batch.list.ResourceStatusResponseModel
import app.data.model.batch.overview.Timing
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.data.model.common.SurveyMonkey.SurveyMonkeyHash
import app.data.model.days.Day
import app.data.model.login_signup_otp.OrganizationDetails
import app.data.network.retrofit.RetrofitException
import app.utils.AppConstants
import app.data.DataManager
import app.ui.base.ApiCallbackListener
import app.ui.base.ApiError
import app.ui.base.BaseViewModel
import app.ui.base.Resource
import app.utils.DeeplinkNavigator
import app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import rebus.permissionutils.PermissionEnum

/**
 * Loads batch detail, tab order, resource status and survey hash for a batch.
 */
class BatchDetailViewModel @Inject constructor(private val dataManager: DataManager, private val compositeDisposable: CompositeDisposable, private val schedulerProvider: SchedulerProvider, private val base: BaseViewModel): ViewModel(), ApiCallbackListener {
    /**
     * Each holder is written only inside this class; observers get it as read-only LiveData
     * through batchLive, tabsOrder, getResourceStatusLiveData and getSurveyHashLiveData.
     */
    private val batchLiveData = MutableLiveData<Resource<BatchList?>>()
    private val resourceStatusLiveData = MutableLiveData<Resource<ResourceStatusResponseModel>>()
    private val tabsOrderLiveData = MutableLiveData<Resource<BatchTabsOrderSettings?>>()
    private val surveyHashLiveData = MutableLiveData<Resource<String?>>()

    companion object {
        // The API tags name the failing call for handleError and are matched in onRetry; the EXTRA
        // keys hold the call's arguments in the retry Bundle.
        const val API_BATCH_DETAIL = "API_BATCH_DETAIL"
        const val API_RESOURCE_STATUS = "API_RESOURCE_STATUS"
        const val EXTRA_YOUTUBE_KEY = "EXTRA_YOUTUBE_KEY"
        const val EXTRA_BATCH_CODE = "EXTRA_BATCH_CODE"
    }

    init {
        // Registers this class as base's ApiCallbackListener, which is the route by which onRetry
        // below can be reached.
        base.setApiCallbackListener(this)
    }

    fun fetchBatchDetail(batchCode: String?) {
        // A null or empty code ends at once with error(null), so observers see no loading state
        // and no request is made.
        if (batchCode.isNullOrEmpty()) {
            batchLiveData.value = Resource.error(null)
            return
        }
        batchLiveData.value = Resource.loading()
        // The request runs on the io scheduler, and both callbacks assign value on the ui
        // scheduler.
        compositeDisposable.add(dataManager.getBatchDetail(dataManager.getAccessToken(), batchCode)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                onBatchDetailLoaded(it)
            }) { e: Throwable? ->
                onBatchDetailError(batchCode, e)
            })
    }

    private fun onBatchDetailError(batchCode: String?, e: Throwable?) {
        // A throwable that is not a RetrofitException becomes null here, and that null is what
        // handleError and ApiError receive.
        val exception = e as? RetrofitException
        val bundle = Bundle().apply {
            putString(EXTRA_BATCH_CODE, batchCode)
        }
        handleError(exception, bundle, API_BATCH_DETAIL)
        batchLiveData.value = Resource.error(ApiError(exception))
    }

    fun hasPermission(permission: String?): Boolean {
        return base.hasPermission(permission)
    }

    fun fetchResourceStatus(youtubeKey: String?, batchCode: String?) {
        if (youtubeKey.isNullOrEmpty() || batchCode.isNullOrEmpty()) {
            // Unlike the other fetches, bad input here gives an error that carries the app's
            // invalid-link message, read through the application context.
            resourceStatusLiveData.value = Resource.error(Error(MainApplication.getAppContext().getString(R.string.invalid_link_message)))
            return
        }

        resourceStatusLiveData.value = Resource.loading()

        compositeDisposable.add(dataManager.getResourceStatus(dataManager.getAccessToken(), youtubeKey, batchCode)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                onYoutubeStatusLoaded(youtubeKey, it)
            }) { e: Throwable? ->
                onResourceStatusError(youtubeKey, batchCode, e)
            })
    }

    private fun onResourceStatusError(youtubeKey: String?, batchCode: String?, e: Throwable?) {
        val exception = e as? RetrofitException
        // Both arguments go into the Bundle, and onRetry repeats the call only when both keys are
        // present with non-null values.
        val bundle = Bundle().apply {
            putString(EXTRA_BATCH_CODE, batchCode)
            putString(EXTRA_YOUTUBE_KEY, youtubeKey)
        }
        handleError(exception, bundle, API_RESOURCE_STATUS)
        resourceStatusLiveData.value = Resource.error(ApiError(exception))
    }

    private fun onYoutubeStatusLoaded(youtubeKey: String?, it: ResourceStatusResponseModel) {
        // The requested key is stamped on the response before it is published, so an observer can
        // tell which key the status belongs to.
        it.youtubeKey = youtubeKey
        resourceStatusLiveData.value = Resource.success(it)
    }

    fun fetchTabsOrder(batchTabs: String?) {
        if (batchTabs.isNullOrEmpty()) {
            tabsOrderLiveData.value = Resource.error(null)
            return
        }
        tabsOrderLiveData.value = Resource.loading()
        compositeDisposable.add(dataManager.getBatchTabsOrder(dataManager.getAccessToken(), batchTabs)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                onTabsOrderLoaded(it)
            }) {
                onTabsOrderError(batchTabs, it)
            })
    }

    private fun onTabsOrderError(batchTabs: String, it: Throwable) {
        val exception = it as? RetrofitException
        val bundle = Bundle().apply {
            putString("BATCH_TABS", batchTabs)
        }
        handleError(exception, bundle, API_BATCH_DETAIL)
        tabsOrderLiveData.value = Resource.error(ApiError(exception))
    }

    private fun onTabsOrderLoaded(it: BatchTabsOrderSettings?) {
        // A null settings object is still published as success, unlike onBatchDetailLoaded, which
        // turns null data into an error.
        tabsOrderLiveData.value = Resource.success(it)
    }

    fun isCurrentUser(contactId: Int?): Boolean {
        return contactId == dataManager.getUserId() && contactId == dataManager.getUserId()
    }

    private fun onBatchDetailLoaded(it: BatchDetailResponseModel<BatchList>) {
        // A response with null data becomes error(null), so success is published only when a
        // BatchList is present.
        if (it.data == null) {
            batchLiveData.value = Resource.error(null)
        } else {
            batchLiveData.value = Resource.success(it.data)
        }
    }

    override fun onRetry(bundle: Bundle?, apiTag: String?) {
        // A batch-detail retry needs a non-null Bundle that contains EXTRA_BATCH_CODE;
        // fetchBatchDetail then checks the value again for null or empty.
        if (API_BATCH_DETAIL == apiTag && bundle!=null&&bundle.containsKey(EXTRA_BATCH_CODE)) {
            fetchBatchDetail(bundle.getString(EXTRA_BATCH_CODE))

        }
        if (API_RESOURCE_STATUS == apiTag && bundle != null) {
            var youtubeKey: String? = null
            var batchCode: String? = null
            if (bundle.containsKey(EXTRA_BATCH_CODE)&&bundle.containsKey(EXTRA_YOUTUBE_KEY)){
                batchCode = bundle.getString(EXTRA_BATCH_CODE)
                youtubeKey = bundle.getString(EXTRA_YOUTUBE_KEY)
            }
            if (batchCode != null && youtubeKey != null)
            fetchResourceStatus(youtubeKey,batchCode)
        }
    }

    fun getBaseView(): BaseViewModel {
        return base
    }

    fun getDataManager(): DataManager {
        return dataManager
    }

    fun getResourceStatusLiveData(): LiveData<Resource<ResourceStatusResponseModel>> {
        return resourceStatusLiveData
    }

    fun getSurveyHashLiveData(): LiveData<Resource<String?>> {
        return surveyHashLiveData
    }

    fun fetchSurveyHash(batchCode: String?) {
        if (batchCode.isNullOrEmpty()) {
            surveyHashLiveData.value = Resource.error(null)
            return
        }

        surveyHashLiveData.value = Resource.loading()

        // The request sends the organization code from getOrgDetails, which may be null, the fixed
        // type "BATCH" and the batch code.
        compositeDisposable.add(dataManager.getSurveyHash(dataManager.getAccessToken(), getOrgDetails()?.orgCode, "BATCH", batchCode)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                onSurveyHashLoaded(it)
            }) {
                onSurveyHashError(it)
            })
    }

    private fun onSurveyHashError(e: Throwable?) {
        val exception = e as? RetrofitException
        handleError(exception, null, API_BATCH_DETAIL)
        surveyHashLiveData.value = Resource.error(ApiError(exception))
    }

    private fun onSurveyHashLoaded(it: SurveyMonkeyHash?) {
        // A null response or null data returns at once and leaves surveyHashLiveData unchanged.
        val data=it?.data?:return
        try {
        // data.type picks the outcome: above zero with a non-null context, a deeplink may open;
        // zero publishes surveyHash as success; a negative type, or a null context with a type
        // above zero, does nothing.
        if (MainApplication.getAppContext() != null && data.type>0) {
                // The deeplink opens only while one is pending; a type 1 hash already stored is skipped
                if (MainApplication.deeplinkPending) {
                // The pending flag is cleared before the duplicate check, so a skipped type 1 hash
                // still uses it up. Example: a type 2 response with a deeplink pending clears the
                // flag, stores data.deeplinkHash under 2 and opens data.deeplink for the current
                // user. A later response that arrives with nothing pending opens nothing.
                MainApplication.deeplinkPending = false
                if (data.type == 1 && dataManager.getDeeplinkHash(2) == data.deeplinkHash) {
                    return
                }
                dataManager.setDeeplinkHash(data.deeplinkHash, 2)

                    DeeplinkNavigator.openDeeplink(MainApplication.getAppContext(), data.deeplink, dataManager.getCurrentUser())

            }} else if (data.type == 0){
                surveyHashLiveData.value = Resource.success(data.surveyHash)

            }
        } catch (ex: Exception) {
            // Any exception in this handling, including one from DeeplinkNavigator, is printed and
            // swallowed, and the LiveData keeps its old value.
            ex.printStackTrace()
        }
    }

    val batchLive: LiveData<Resource<BatchList?>>
        get() = batchLiveData
    val tabsOrder: LiveData<Resource<BatchTabsOrderSettings?>>
        get() = tabsOrderLiveData
    override fun getOrgDetails(): OrganizationDetails? {
        return base.getOrgDetails()
    }

    override fun getLoggedInUser(): UserBaseModel? {
        return base.getLoggedInUser()
    }

    override fun getOrganizationDetails(): OrganizationDetails? {
        return base.getOrganizationDetails()
    }

    /**
     * Builds one Timing per selected Day, in list order, from its day number, start time and end
     * time. For example, a list with its second and fourth days selected yields two Timings in
     * that order; with no day selected the result is empty.
     */
    fun toTimings(daysList: ArrayList<Day<Any?>>): ArrayList<Timing> {
        val timings = ArrayList<Timing>()
        if (Day.getSelectedDaysCount(daysList) > 0) {
            for (day in daysList) {
                if (day.isSelected) {
                    timings.add(Timing(day.dayNumber, day.dayStartTime, day.dayEndTime))
                }
            }
        }
        return timings
    }

    override fun isNetworkConnected(): Boolean {
        return base.isNetworkConnected()
    }

    override fun isUserLoggedIn(): Boolean {
        return base.isUserLoggedIn()
    }

    override fun getPermissionEnums(vararg permissions: String?): Array<PermissionEnum> {
        return base.getPermissionEnums(*permissions)
    }

    override fun handleError(e: RetrofitException?, bundle: Bundle?, apiTag: String?) {
        base.handleError(e, bundle, apiTag)
    }

    fun isResourcesEnabled(): Boolean {
        val model = getOrganizationDetails()
        // Missing organization details count as disabled; otherwise isResourcesFeature must equal
        // AppConstants.STATUS.YES.value.
        return if (model == null) false else model.isResourcesFeature==AppConstants.STATUS.YES.value
    }
}

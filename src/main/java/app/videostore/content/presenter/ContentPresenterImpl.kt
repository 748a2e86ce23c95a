/*
 * Drives a paged content screen. loadContent fetches one page from DataManager on the IO scheduler
 * and hands it to the ContentView on the UI scheduler. pageOffset, hasMore and loading track where
 * the next page starts and whether another request may go out. The same presenter posts course
 * events, sends course purchases and turns content models into DownloadItem records. Each failure
 * handler packs its call's arguments into a Bundle under a tag, and handleApiResult reads that
 * Bundle back to repeat the call, so the keys written and read must stay in step.
 */
package app.videostore.content.presenter

import android.os.Bundle
import app.data.DataManager
import app.data.download.DownloadItem
import app.data.model.base.BaseResponseModel
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.content.GetBatchContentModel
import app.data.model.videostore.overview.SubscribeCartResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.utils.AppConstants
import app.utils.DurationUtils
import app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ContentPresenterImpl<V : ContentView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ContentPresenter<V> {

    /**
     * Offset of the next page request. It advances by pageSize only after a full page arrives and
     * returns to 0 only through resetPageOffset.
     */
    var pageOffset = 0
    /**
     * Sent with every page request. setSearchQuery does not reset pageOffset, so callers must
     * reset it themselves to start a new query from the first page.
     */
    private var searchQuery: String? = null
    /**
     * Set when loadContent starts and cleared in both result handlers. It is exposed through
     * isLoading so callers can avoid overlapping page requests.
     */
    var loading = false
    val pageSize = 20
    /**
     * Starts true so the first load is allowed. Any page shorter than pageSize turns it false.
     */
    var hasMore = true


    override fun loadContent(folderId: Int, courseId: Int?, isFreeContent: Int?) {
        loading = true
        getMvpView().showLoading()

        val accessToken = dataManager.getAccessToken()
        // A folderId of -1 is sent as null, so the request carries no folder filter. The retry
        // bundle still keeps the raw -1.
        val actualFolderId = if (folderId == -1) null else folderId
        // Only the value 1 is forwarded. 0, any other number and null are all sent as null.
        val actualIsFreeContent = if (isFreeContent == 1) isFreeContent else null

        // The error lambda captures the caller's raw arguments, not the converted ones, so a retry
        // converts them again.
        compositeDisposable.add(
            dataManager.getBatchContent(accessToken, actualFolderId, pageSize, pageOffset, searchQuery, courseId, actualIsFreeContent)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response -> onContentLoaded(response) },
                    { throwable -> onContentError(folderId, courseId, isFreeContent, throwable) }
                )
        )
    }

    private fun onContentLoaded(getBatchContentModel: GetBatchContentModel) {
        if (!isViewAttached()) return
        loading = false
        mvpView.hideLoading()
        // With pageSize 20, a page of 20 items sets hasMore true and moves pageOffset from 0 to
        // 20. A page of 7 sets hasMore false and leaves the offset unchanged. The !! operators
        // throw if the response lacks batchContentModel or its list.
        hasMore =  getBatchContentModel.batchContentModel!!.contentList!!.count() >= pageSize
        if (hasMore) {
            pageOffset += pageSize
        }
        mvpView.showContent(getBatchContentModel.batchContentModel)
    }

    /**
     * A 406 status shows the server's message with no retry. Any other error goes to
     * handleApiError with a retry bundle tagged API_GET_CONTENT. A throwable that is not a
     * RetrofitException casts to null and also takes this path.
     */
    private fun onContentError(folderId: Int, courseId: Int?, isFreeContent: Int?, throwable: Throwable) {
        if (!isViewAttached()) return
        loading = false
        mvpView.hideLoading()
        val retrofitException = throwable as? RetrofitException
        if( retrofitException?.statusCode == 406){
            mvpView.showError(retrofitException?.errorMessage)
        }else{
            val bundle = Bundle()
            bundle.putInt("PARAM_FOLDER_ID", folderId)
            // Optional values are stored only when non-null, so handleApiResult uses containsKey
            // to restore a missing value as null.
            courseId?.let { bundle.putInt("PARAM_COURSE_ID", it) }
            isFreeContent?.let { bundle.putInt("PARAM_IS_FREE_CONTENT", it) }

            handleApiError(
                retrofitException,
                bundle,
                "API_GET_CONTENT"
            )
        }
    }

    /**
     * Builds a fresh video DownloadItem. seekableDuration comes from parsing the text duration. If
     * DurationUtils throws, durationInMiliSecond converted with toInt is used instead.
     */
    private fun toContentItem(content: ContentBaseModel, index: Int): DownloadItem {

        val seekableDuration = try {
            DurationUtils.parseDuration(content.duration)
        } catch (e: Exception) {
            content.durationInMiliSecond.toInt()
        }
        val downloadItem = DownloadItem(
            id = content.id.toString(),
            title = content.name,
            description = content.description,
            status = content.status ?: -1,
            type = AppConstants.ONLINE_CONTENT_TYPE.VIDEO.value.toString(),
            contentUrl = content.url,
            position = index,
            vidKey = content.vidKey,
            seekableDuration = seekableDuration,
        ).apply {
            host = content.host
            lastSeek = content.lastSeek
            videoCountAvailable = content.videoCountAvailable ?: -1
            videoDurationAvailable = content.videoDurationAvailable
            videoMaxDuration = content.videoMaxDuration
            videoMaxCount = content.videoMaxCount
            // A maximum of -1 means unlimited and gives a flag of 0. Any other value, including 0,
            // gives a flag of 1.
            videoCountLimited = if (content.videoMaxCount == -1) 0 else 1
            videoDurationLimited = if (content.videoMaxDuration == -1L) 0 else 1
            securedDownloads = content.securedDownloads
            // The download-progress fields are set to -1 or the string "-1"; this is the state
            // every record has when it is added.
            progress = -1
            downloadedBytes = -1L
            fileSize = "-1"
            downloadId = "-1"
            path = "-1"
            localPath = "-1"
        }
        return downloadItem
    }


    /**
     * The response is not read; the method only checks whether the view is still attached.
     */
    private fun onPostCourseEventSuccess(model: BaseResponseModel) {
        if (!isViewAttached()) return

    }

    /**
     * Stores all four arguments so the API_POST_COURSE_EVENT branch of handleApiResult can resend
     * the same event.
     */
    private fun onPostCourseEventError(courseId: Int, folderId: Int, contentId: Int, contentType: Int, throwable: Throwable) {
        if (!isViewAttached()) return
        val bundle = Bundle()
        bundle.putInt("PARAM_COURSE_ID", courseId)
        bundle.putInt("PARAM_FOLDER_ID", folderId)
        bundle.putInt("PARAM_CONTENT_ID", contentId)
        bundle.putInt("PARAM_CONTENT_TYPE", contentType)
        handleError(throwable as? RetrofitException, bundle, "API_POST_COURSE_EVENT")
    }

    /**
     * courseId is not in this body; postCourseEvent passes it to DataManager separately.
     */
    private fun buildCourseEventParams(folderId: Int, contentId: Int, contentType: Int): JsonObject {
        val request = JsonObject()
        request.addProperty("folderId", folderId)
        request.addProperty("contentId", contentId)
        request.addProperty("contentType", contentType)
        return request
    }

    /**
     * The selected state is saved through DataManager only when isDefault is set and the purchase
     * has succeeded. The response model is not read.
     */
    private fun onPurchaseSuccess(
        isDefault: Boolean,
        stateKey: String?,
        selectedStateName: String,
        model: SubscribeCartResponseModel
    ) {
        if (!isViewAttached()) return

        mvpView.hideLoading()
        if (isDefault) {
            dataManager.updateSelectedState(stateKey, selectedStateName)
        }

        mvpView.hideProgress()
    }

    private fun onPurchaseError(
        orderId: String,
        razorpayTransactionId: String,
        amount: Long,
        isDefault: Boolean,
        selectedStateName: String,
        selectedStateKey: String?,
        throwable: Throwable
    ) {
        if (!isViewAttached()) return

        mvpView.hideLoading()

        // These keys must match the ones read in the API_PURCHASE_COURSE branch of
        // handleApiResult.
        val bundle = Bundle().apply {
            putString("PARAM_ORDER_ID", orderId)
            putString("PARAM_TRANSACTION_ID", razorpayTransactionId)
            putLong("PARAM_AMOUNT", amount)
            putBoolean("PARAM_SET_DEF", isDefault)
            putString("PARAM_SELECTED_STATE_NAME", selectedStateName)
            putString("PARAM_SELECTED_STATE_KEY", selectedStateKey)
        }

        handleApiError(
            throwable as? RetrofitException,
            bundle,
            "API_PURCHASE_COURSE"
        )
    }

    /**
     * The state field carries the selected state's display name, not its key. isCouponApplied is
     * always sent as 0.
     */
    private fun buildPurchaseParams(
        orderId: String,
        transactionId: String,
        amount: Long,
        state: String
    ): JsonObject {
        return JsonObject().apply {
            addProperty("orderId", orderId)
            addProperty("paymentTransactionId", transactionId)
            addProperty("totalAmount", amount)
            addProperty("state", state)
            addProperty("isCouponApplied", 0)
        }
    }


    /**
     * Repeats the call named by tag, using the bundle written by the matching error handler.
     * API_GET_CONTENT uses bundle!! and throws when the bundle is null. The other two tags do
     * nothing on a null bundle, and an unknown tag is ignored.
     */
    override fun handleApiResult(bundle: Bundle?, tag: String?) {
        when (tag) {
            "API_GET_CONTENT" -> {
                val folderId = bundle!!.getInt("PARAM_FOLDER_ID")
                val courseId = if (bundle.containsKey("PARAM_COURSE_ID")) bundle.getInt("PARAM_COURSE_ID") else null
                val isFreeContent = if (bundle.containsKey("PARAM_IS_FREE_CONTENT")) bundle.getInt("PARAM_IS_FREE_CONTENT") else null
                // pageOffset only advances on success, so this retry requests the same page and
                // search query that failed.
                loadContent(folderId, courseId, isFreeContent)
            }
            "API_PURCHASE_COURSE" -> {

                bundle?.let {
                    // Missing strings fall back to empty text. Missing numbers and booleans get
                    // Bundle's defaults of 0 and false.
                    val orderId = it.getString("PARAM_ORDER_ID", "")
                    val razorpayTransactionId = it.getString("PARAM_TRANSACTION_ID", "")
                    val amount = it.getLong("PARAM_AMOUNT")
                    val isDefault = it.getBoolean("PARAM_SET_DEF")
                    val selectedStateName = it.getString("PARAM_SELECTED_STATE_NAME", "")
                    val selectedStateKey = it.getString("PARAM_SELECTED_STATE_KEY")

                    purchaseCourse(
                        orderId = orderId,
                        razorpayTransactionId = razorpayTransactionId,
                        amount = amount,
                        isDefault = isDefault,
                        selectedStateName = selectedStateName,
                        selectedStateKey = selectedStateKey
                    )
                }
            }
            "API_POST_COURSE_EVENT" -> {
                bundle?.let {
                    val courseId = it.getInt("PARAM_COURSE_ID")
                    val folderId = it.getInt("PARAM_FOLDER_ID")
                    val contentType = it.getInt("PARAM_CONTENT_TYPE")
                    postCourseEvent(courseId, it.getInt("PARAM_CONTENT_ID"), contentType, folderId)
                }

            }
        }
    }


    /**
     * Reached directly from the screen and again from handleApiResult when a failed event is
     * retried.
     */
    override fun postCourseEvent(courseId: Int, contentId: Int, contentType: Int, folderId: Int) {
        val params = buildCourseEventParams(folderId, contentId, contentType)
        compositeDisposable.add(
            dataManager.postCourseEvent(dataManager.getAccessToken(), courseId, params)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response -> onPostCourseEventSuccess(response) },
                    { throwable -> onPostCourseEventError(courseId, folderId, contentId, contentType, throwable) }
                )
        )
    }

    /**
     * The showLoading here is matched by hideLoading in both result handlers. Only the success
     * path also calls hideProgress.
     */
    fun purchaseCourse(
        orderId: String,
        razorpayTransactionId: String,
        amount: Long,
        isDefault: Boolean,
        selectedStateName: String,
        selectedStateKey: String?
    ) {
        mvpView.showLoading()
        val params = buildPurchaseParams(orderId, razorpayTransactionId, amount, selectedStateName)

        compositeDisposable.add(
            dataManager.purchaseCourse(dataManager.getAccessToken(), params)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response ->
                        onPurchaseSuccess(
                            isDefault = isDefault,
                            stateKey = selectedStateKey,
                            selectedStateName = selectedStateName,
                            model = response
                        )
                    },
                    { throwable ->
                        onPurchaseError(
                            orderId = orderId,
                            razorpayTransactionId = razorpayTransactionId,
                            amount = amount,
                            isDefault = isDefault,
                            selectedStateName = selectedStateName,
                            selectedStateKey = selectedStateKey,
                            throwable = throwable
                        )
                    }
                )
        )
    }


    override fun getSearchQuery(): String? {
        return searchQuery
    }

    override fun setSearchQuery(query: String?) {
        this.searchQuery = query
    }

    override fun canLoadMore(): Boolean {
        return hasMore
    }

    override fun isLoading(): Boolean {
        return loading
    }

    override fun resetPageOffset() {
        pageOffset = 0
    }

    /**
     * Both removal and index lookup go straight to DataManager, with no view callback afterwards.
     */
    override fun removeContent(id: String) {
        dataManager.deleteContent(id)
    }

    override fun getContentIndex(id: String): Int {
        return dataManager.getContentIndex(id)
    }

    /**
     * position is stored in the DownloadItem so the item can be matched to its place in the list.
     */
    override fun addToDownloads(  content: ContentBaseModel,
                                  position: Int) {
        dataManager.addDownload(toContentItem(content, position))
    }


}

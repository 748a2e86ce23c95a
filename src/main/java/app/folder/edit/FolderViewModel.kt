/*
 * Creates folders, edits folder names and tags, and loads the tag list through DataManager. Each
 * public request method posts a loading Resource, subscribes on the io scheduler, observes on the
 * ui scheduler and publishes success or error through its LiveData. The caller sets the public
 * fields before a call, because the request builders read them when the call starts. On failure,
 * each error handler copies the fields its call needs into a Bundle. For a RetrofitException, it
 * then passes that Bundle and an API tag to the shared BaseViewModel, and onArgsReceived later
 * restores the fields from that Bundle and reruns the call the tag names.
 */
package app.folder.edit

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.data.DataManager
import app.ui.base.ApiCallbackListener
import app.ui.base.BaseViewModel
import app.ui.base.Resource
import app.utils.rx.SchedulerProvider

import app.data.model.base.BaseResponseModel
import app.data.model.base.NameId
import app.data.model.freeresources.TagsListModel
import app.data.network.retrofit.RetrofitException
import app.utils.AppConstants

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class FolderViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    val base: BaseViewModel,
) : ViewModel(), ApiCallbackListener {

    init {
        // Register as the callback listener of the shared base
        base.setCallbackListener(this)
    }

    /**
     * An id of -1 means unset. The builders then leave out the matching JSON property,
     * addFreeStudyFolder sends an empty batch id, and onArgsReceived restores -1 for a missing
     * key.
     */
    var folderId: Int = -1
    var parentFolderId: Int = -1
    var batchId: Int = -1
    var folderName: String? = null
    var batchCode: String? = null
    var ownerId = -1
    /**
     * Read only by buildEditFolderRequest and buildTagsRequest when isEdit is false. No error
     * bundle saves it, so a retried call keeps whatever this list holds at that moment.
     */
    var availableTags = ArrayList<NameId>()
    /**
     * Only entries whose isSelected is true reach a request or getSelectedTagNames, so the list
     * may hold unchecked entries. Every error bundle saves this list.
     */
    var selectedTags = ArrayList<NameId>()

    /**
     * addFolderResult serves both addFreeStudyFolder and addBatchVideosFolder, and
     * editFolderResult serves all three edit calls, so one observer cannot tell which call of a
     * pair produced a result.
     */
    private val addFolderResult = MutableLiveData<Resource<BaseResponseModel>>()
    private val addFreeVideoResult = MutableLiveData<Resource<BaseResponseModel>>()
    private val extraResult = MutableLiveData<Resource<BaseResponseModel>>()
    private val editFolderResult = MutableLiveData<Resource<BaseResponseModel>>()
    private val tagsResult = MutableLiveData<Resource<ArrayList<NameId>>>()

    private fun onTagsSuccess(tagsListModel: TagsListModel) {
        // Posts the inner list of the response as the success value.
        tagsResult.setValue(Resource.success(tagsListModel.tagsList.list))
    }

    /**
     * Only a RetrofitException is passed on to the base handler. Any other failure only reaches
     * the observer, as an Error with a null message. The bundle keeps the entered state, since a
     * retry restores the fields from it.
     */
    private fun onTagsError(e: Throwable) {
        // Saves every field, although loadTags reads none of them. onArgsReceived overwrites each
        // field from this bundle, so a saved field survives the retry and an unsaved one would be
        // reset.
        val bundle = Bundle().apply {
            putInt(PARAM_FOLDER_ID, folderId)
            putInt(PARAM_PARENT_FOLDER_ID, parentFolderId)
            putInt(PARAM_BATCH_ID, batchId)
            putString(PARAM_BATCH_CODE, batchCode)
            putString(PARAM_FOLDER_NAME, folderName)
            putParcelableArrayList(PARAM_FOLDER_TAGS, selectedTags)
        }
        // The base is called before the observer gets the error. A non-Retrofit failure never
        // reaches the base, so it cannot lead to a retry.
        if (e is RetrofitException) onRequestError(e, bundle, API_GET_TAGS)
        tagsResult.setValue(Resource.error(Error((e as? RetrofitException)?.getErrorMessage())))
    }

    private fun onAddFreeFolderSuccess(responseModel: BaseResponseModel) {
        addFolderResult.setValue(Resource.success(responseModel))
    }

    /**
     * The bundle holds the state needed to rerun this add, with parentFolderId, since an add has
     * no folder id of its own yet.
     */
    private fun onAddFreeFolderError(e: Throwable) {
        // folderId and batchCode are not saved, so a retry through onArgsReceived resets them to
        // -1 and null.
        val bundle = Bundle().apply {
            putInt(PARAM_PARENT_FOLDER_ID, parentFolderId)
            putInt(PARAM_BATCH_ID, batchId)
            putString(PARAM_FOLDER_NAME, folderName)
            putParcelableArrayList(PARAM_FOLDER_TAGS, selectedTags)
        }
        if (e is RetrofitException) onRequestError(e, bundle, API_ADD_FREE_STUDY_FOLDER)
        addFolderResult.setValue(Resource.error(Error((e as? RetrofitException)?.getErrorMessage())))
    }

    private fun onAddBatchVideosSuccess(responseModel: BaseResponseModel) {
        addFolderResult.setValue(Resource.success(responseModel))
    }

    private fun onAddBatchVideosError(e: Throwable) {
        // batchId is not saved, so a retry resets it to -1. This call sends only batchCode and
        // buildFolderRequest, and neither reads batchId, so the rerun request matches the first
        // one.
        val bundle = Bundle().apply {
            putInt(PARAM_PARENT_FOLDER_ID, parentFolderId)
            putString(PARAM_BATCH_CODE, batchCode)
            putString(PARAM_FOLDER_NAME, folderName)
            putParcelableArrayList(PARAM_FOLDER_TAGS, selectedTags)
        }
        if (e is RetrofitException) onRequestError(e, bundle, API_ADD_BATCH_VIDEOS_FOLDER)
        addFolderResult.setValue(Resource.error(Error((e as? RetrofitException)?.getErrorMessage())))
    }

    private fun onAddFreeVideosSuccess(responseModel: BaseResponseModel) {
        addFreeVideoResult.setValue(Resource.success(responseModel))
    }

    private fun onAddFreeVideosError(e: Throwable) {
        // Only the three fields read by buildFolderRequest are saved. Every other field is reset
        // to -1 or null on retry.
        val bundle = Bundle().apply {
            putInt(PARAM_PARENT_FOLDER_ID, parentFolderId)
            putString(PARAM_FOLDER_NAME, folderName)
            putParcelableArrayList(PARAM_FOLDER_TAGS, selectedTags)
        }
        if (e is RetrofitException) onRequestError(e, bundle, API_ADD_FREE_VIDEOS_FOLDER)
        addFreeVideoResult.setValue(Resource.error(Error((e as? RetrofitException)?.getErrorMessage())))
    }

    private fun onEditBatchVideosSuccess(responseModel: BaseResponseModel) {
        editFolderResult.setValue(Resource.success(responseModel))
    }

    private fun onEditBatchVideosError(e: Throwable, isEdit: Boolean) {
        // isEdit is saved so that the retry builds its tags from the same list. batchId is not
        // saved, and buildTagsRequest does not read it.
        val bundle = Bundle().apply {
            putInt(PARAM_FOLDER_ID, folderId)
            putString(PARAM_BATCH_CODE, batchCode)
            putString(PARAM_FOLDER_NAME, folderName)
            putParcelableArrayList(PARAM_FOLDER_TAGS, selectedTags)
            putBoolean(PARAM_IS_EDIT, isEdit)
        }
        if (e is RetrofitException) onRequestError(e, bundle, API_EDIT_BATCH_VIDEOS_FOLDER)
        editFolderResult.setValue(Resource.error((Error((e as? RetrofitException)?.getErrorMessage()))))
    }

    private fun onEditFolderSuccess(responseModel: BaseResponseModel) {
        editFolderResult.setValue(Resource.success(responseModel))
    }

    private fun onEditFolderError(e: Throwable, isEdit: Boolean) {
        // Unlike the other edit bundles, this one saves batchId, because buildEditFolderRequest
        // sends batchId and batchFreeResource when batchId is not -1.
        val bundle = Bundle().apply {
            putInt(PARAM_FOLDER_ID, folderId)
            putString(PARAM_FOLDER_NAME, folderName)
            putParcelableArrayList(PARAM_FOLDER_TAGS, selectedTags)
            putInt(PARAM_BATCH_ID, batchId)
            putBoolean(PARAM_IS_EDIT, isEdit)
        }
        if (e is RetrofitException) onRequestError(e, bundle, API_EDIT_FOLDER)
        editFolderResult.setValue(Resource.error(Error((e as? RetrofitException)?.getErrorMessage())))
    }

    private fun onEditFreeVideosSuccess(responseModel: BaseResponseModel) {
        editFolderResult.setValue(Resource.success(responseModel))
    }

    private fun onEditFreeVideosError(e: Throwable, isEdit: Boolean) {
        // Saves folderId for the request path and isEdit to choose the tag list. parentFolderId,
        // batchId and batchCode are reset on retry.
        val bundle = Bundle().apply {
            putInt(PARAM_FOLDER_ID, folderId)
            putString(PARAM_FOLDER_NAME, folderName)
            putParcelableArrayList(PARAM_FOLDER_TAGS, selectedTags)
            putBoolean(PARAM_IS_EDIT, isEdit)
        }
        if (e is RetrofitException) onRequestError(e, bundle, API_EDIT_FREE_VIDEOS_FOLDER)
        editFolderResult.setValue(Resource.error(Error((e as? RetrofitException)?.getErrorMessage())))
    }

    /**
     * Joins the names of the selected entries with a comma and no space. For example, A selected,
     * B unselected and C selected give "A,C". An empty list or one with nothing selected gives an
     * empty string.
     */
    fun getSelectedTagNames(): String {
        val stringBuilder = StringBuilder()
        for (i in 0 until selectedTags.size) {
            val nameId = selectedTags[i]
            if (nameId.isSelected) {
                if (stringBuilder.isEmpty())
                    stringBuilder.append(nameId.name)
                else
                    stringBuilder.append(",").append(nameId.name)
            }
        }
        return stringBuilder.toString()
    }

    /**
     * For example, folderName "Notes", parentFolderId 5, batchId 12 and a selected tag with id 3
     * give {"name":"Notes","parentFolderId":5,"batchFreeResource":1,"tagsIdColl":[3]}. The batch
     * id itself is not in the body, since addFreeStudyFolder passes it separately. A null name
     * leaves out "name", and tagsIdColl is always present, even when empty.
     */
    fun buildBatchFolderRequest(): JsonObject {
        return JsonObject().apply {
            folderName?.let { addProperty("name", it) }
            if (parentFolderId != -1) addProperty("parentFolderId", parentFolderId)
            if (batchId != -1) addProperty("batchFreeResource", 1)
            val tagsIdArray = JsonArray()
            selectedTags.forEach {
                if (it.isSelected) tagsIdArray.add(it.id)
            }
            add("tagsIdColl", tagsIdArray)
        }
    }

    fun loadTags() {
        // Loading is posted synchronously, before the request is made, so the observer sees it
        // before any result.
        tagsResult.setValue(Resource.loading())
        compositeDisposable.add(dataManager.getTags(dataManager.getAccessToken(), AppConstants.STATUS.NO.value, null, null)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        {
                            onTagsSuccess(it)
                        },
                        {
                            onTagsError(it)
                        })
        )
    }

    fun addFreeStudyFolder() {
        addFolderResult.setValue(Resource.loading())
        val userId = dataManager.getAccessToken()
        // This local shadows the field. For example, 12 becomes "12", and -1 becomes an empty
        // string.
        val batchId = if (this.batchId != -1) this.batchId.toString() else ""

        // Uses buildBatchFolderRequest, the only builder that adds batchFreeResource to a new
        // folder.
        compositeDisposable.add(dataManager.addFreeStudyFolder(userId, batchId, buildBatchFolderRequest())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        {
                            onAddFreeFolderSuccess(it)
                        },
                        {
                            onAddFreeFolderError(it)
                        })
        )
    }

    fun addBatchVideosFolder() {
        addFolderResult.setValue(Resource.loading())
        // batchCode is passed as it stands, null included. The body comes from buildFolderRequest,
        // so no batch flag is sent.
        compositeDisposable.add(dataManager.addBatchVideosFolder(dataManager.getAccessToken(), batchCode, buildFolderRequest())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        {
                            onAddBatchVideosSuccess(it)
                        },
                        {
                            onAddBatchVideosError(it)
                        })
        )
    }

    fun addFreeVideosFolder() {
        addFreeVideoResult.setValue(Resource.loading())
        // Publishes to addFreeVideoResult rather than addFolderResult, so its observer is separate
        // from the other two add calls.
        compositeDisposable.add(dataManager.addFreeVideosFolder(dataManager.getAccessToken(), buildFolderRequest())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        {
                            onAddFreeVideosSuccess(it)
                        },
                        {
                            onAddFreeVideosError(it)
                        })
        )
    }

    fun editBatchVideosFolder(isEdit: Boolean) {
        editFolderResult.setValue(Resource.loading())
        // folderId and batchCode go as separate arguments, and the body holds only the name and
        // the tags.
        compositeDisposable.add(dataManager.editBatchVideosFolder(dataManager.getAccessToken(), batchCode, folderId, buildTagsRequest(isEdit))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        {
                            onEditBatchVideosSuccess(it)
                        },
                        {
                            onEditBatchVideosError(it, isEdit)
                        })
        )
    }

    fun editFolder(isEdit: Boolean) {
        editFolderResult.setValue(Resource.loading())
        // The body comes from buildEditFolderRequest, which adds the batch fields when batchId is
        // set.
        compositeDisposable.add(dataManager.editFolder(dataManager.getAccessToken(), folderId, buildEditFolderRequest(isEdit))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        {
                            onEditFolderSuccess(it)
                        },
                        {
                            onEditFolderError(it, isEdit)
                        })
        )
    }

    fun editFreeVideosFolder(isEdit: Boolean) {
        editFolderResult.setValue(Resource.loading())
        // Same body as editBatchVideosFolder, but without a batch code.
        compositeDisposable.add(dataManager.editFreeVideosFolder(dataManager.getAccessToken(), folderId, buildTagsRequest(isEdit))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        {
                            onEditFreeVideosSuccess(it)
                        },
                        {
                            onEditFreeVideosError(it, isEdit)
                        })
        )
    }

    /**
     * Same as buildBatchFolderRequest but without batchFreeResource. For example, parentFolderId
     * -1 and no selected tags give {"tagsIdColl":[]} plus the name, if one is set.
     */
    fun buildFolderRequest(): JsonObject {
        return JsonObject().apply {
            folderName?.let { addProperty("name", it) }
            if (parentFolderId != -1) addProperty("parentFolderId", parentFolderId)
            val tagsIdArray = JsonArray()
            selectedTags.forEach {
                if (it.isSelected) tagsIdArray.add(it.id)
            }
            add("tagsIdColl", tagsIdArray)
        }
    }

    /**
     * Restores the fields from a bundle saved by one of the error handlers, then reruns the call
     * named by tagName. A missing key or a null args restores -1.
     */
    override fun onArgsReceived(args: Bundle?, tagName: String?) {
        // Every field is overwritten before dispatch, because the rerun methods read these fields.
        // A key left out of the saving bundle therefore resets its field.
        folderId = args?.getInt(PARAM_FOLDER_ID, -1) ?: -1
        parentFolderId = args?.getInt(PARAM_PARENT_FOLDER_ID, -1) ?: -1
        folderName = args?.getString(PARAM_FOLDER_NAME)
        selectedTags = args?.getParcelableArrayList(PARAM_FOLDER_TAGS) ?: ArrayList()
        batchId = args?.getInt(PARAM_BATCH_ID, -1) ?: -1
        batchCode = args?.getString(PARAM_BATCH_CODE)

        // A retried edit passes the isEdit it was first called with. An unknown or null tagName
        // only restores the fields.
        val isEdit = args?.getBoolean(PARAM_IS_EDIT, true) ?: true
        // The cases match by string equality against the tags passed to onRequestError in the
        // error handlers, so a tag must be identical in both places.
        when (tagName) {
            API_GET_TAGS -> {
                loadTags()
            }
            API_ADD_FREE_STUDY_FOLDER -> {
                addFreeStudyFolder()
            }
            API_ADD_BATCH_VIDEOS_FOLDER -> {
                addBatchVideosFolder()
            }
            API_EDIT_FREE_VIDEOS_FOLDER -> {
                editFreeVideosFolder(isEdit)
            }
            API_EDIT_BATCH_VIDEOS_FOLDER -> {
                editBatchVideosFolder(isEdit)
            }
            API_ADD_FREE_VIDEOS_FOLDER -> {
                addFreeVideosFolder()
            }
            API_EDIT_FOLDER -> {
                editFolder(isEdit)
            }
        }
    }

    /**
     * Forwards to the shared base, which this instance registered with in init. That base decides
     * whether to call onArgsReceived back.
     */
    override fun onRequestError(e: RetrofitException?, bundle: Bundle?, apiTag: String?) {
        base.onRequestError(e, bundle, apiTag)
    }

    /**
     * Callers observe read-only LiveData, and only this class posts values.
     */
    fun getAddFolderResult(): LiveData<Resource<BaseResponseModel>> {
        return addFolderResult
    }

    fun getAddFreeVideoResult(): LiveData<Resource<BaseResponseModel>> = addFreeVideoResult

    /**
     * extraResult is exposed for observation, but no request method posts to it.
     */
    fun getExtraResult(): LiveData<Resource<BaseResponseModel>> = extraResult

    fun getEditFolderResult(): LiveData<Resource<BaseResponseModel>> {
        return editFolderResult
    }

    fun getTagsResult(): LiveData<Resource<ArrayList<NameId>>> = tagsResult

    /**
     * Unlike the builders that use folderName?.let, this one always adds "name", and Gson stores a
     * null String as JSON null. For example, batchId 12, isEdit true and selectedTags with id 3
     * selected and id 4 not give {"name":…,"batchId":12,"batchFreeResource":1,"tags":[3]}. The tag
     * key is "tags", not "tagsIdColl".
     */
    fun buildEditFolderRequest(isEdit: Boolean): JsonObject {
        return JsonObject().apply {
            addProperty("name", folderName)
            if (batchId != -1) addProperty("batchId", batchId)
            if (batchId != -1) addProperty("batchFreeResource", 1)
            val tagsIdArray = JsonArray()
            (if (isEdit) selectedTags else availableTags).forEach {
                if (it.isSelected) tagsIdArray.add(it.id)
            }
            add("tags", tagsIdArray)
        }
    }

    /**
     * Like buildEditFolderRequest without the batch fields: the name, which may be null, and the
     * selected ids of the list chosen by isEdit, under "tags". For example, isEdit false sends the
     * selected ids from availableTags.
     */
    fun buildTagsRequest(isEdit: Boolean) =
            JsonObject().apply {
                addProperty("name", folderName)
                val tagsIdArray = JsonArray().apply {
                    (if (isEdit) selectedTags else availableTags).forEach {
                        if (it.isSelected) add(it.id)
                    }
                }
                add("tags", tagsIdArray)
            }

    /**
     * The API tags link an error handler to its rerun in onArgsReceived, and the PARAM keys are
     * shared by the saving bundles and the restoring code. Renaming a key in only one place breaks
     * restoring or retrying.
     */
    companion object {
        private val API_ADD_BATCH_VIDEOS_FOLDER = "API_ADD_BATCH_VIDEOS_FOLDER"
        private val API_ADD_FREE_STUDY_FOLDER = "API_ADD_FREE_STUDY_FOLDER"
        private val API_EDIT_BATCH_VIDEOS_FOLDER = "API_EDIT_BATCH_VIDEOS_FOLDER"
        private val API_EDIT_FOLDER = "API_EDIT_FOLDER"
        private val API_EDIT_FREE_VIDEOS_FOLDER = "API_EDIT_FREE_VIDEOS_FOLDER"
        private val API_ADD_FREE_VIDEOS_FOLDER = "API_ADD_FREE_VIDEOS_FOLDER"
        private val API_GET_TAGS = "Get_Tags_API"

        private val PARAM_FOLDER_ID = "PARAM_FOLDER_ID"
        private val PARAM_PARENT_FOLDER_ID = "PARAM_PARENT_FOLDER_ID"
        private val PARAM_FOLDER_NAME = "PARAM_FOLDER_NAME"
        private val PARAM_FOLDER_TAGS = "PARAM_FOLDER_TAGS"
        private val PARAM_BATCH_ID = "PARAM_BATCH_ID"
        private val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
        private val PARAM_IS_EDIT = "PARAM_IS_EDIT"
    }
}

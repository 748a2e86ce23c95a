/*
 * Drives a group chat participants screen: it creates a group, renames it, pages through its
 * participants with a search filter, removes a participant and switches a participant's reply
 * permission. Each public action sends a DataManager request on the io scheduler, observes on the
 * ui scheduler, adds the subscription to the shared composite disposable and routes the result to
 * a private success or error handler. Error handlers pack the call's arguments into a Bundle under
 * a tag for handleError, and retryApiCall reads the same keys back by that tag to rerun the
 * action. offset and hasMore are shared between loadParticipants and onParticipantsLoaded, and
 * resetPaging returns them to the first page.
 */
package app.ui.chat.participants

import android.annotation.SuppressLint
import android.os.Bundle

import co.bran.gcce.R
import app.MainApplication
import app.data.model.base.BaseResponseModel
import app.data.model.chat.CreateConversationResponse
import app.data.model.chatV2.ChatUser
import app.data.model.chatV2.ParticipantsResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter

import app.data.DataManager
import app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

import com.google.gson.Gson
import com.google.gson.JsonObject

import com.google.gson.reflect.TypeToken


import javax.inject.Inject

@SuppressLint("CheckResult")
class ChatGroupPresenter<V : ChatGroupView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ChatGroupPresenterContract<V> {

    /**
     * Count of participants already requested. It grows by pageSize only after a full page
     * arrives, and resetPaging sets it back to 0.
     */
    private var offset: Int = 0
    /**
     * Page length sent with every participants request; a page shorter than this marks the end of
     * the list.
     */
    private var pageSize: Int = 20
    /**
     * Set false when a page has fewer than pageSize entries and true on a full page; resetPaging
     * also sets it true.
     */
    override var hasMore: Boolean = true
    /**
     * loadParticipants sets this to true on every call, whatever its clear argument; no code in
     * this class sets it to false.
     */
    override var toClear: Boolean = false


    /**
     * Returns early if the view is gone. Otherwise it hides loading and stores type, name and id
     * list under the keys that retryApiCall reads for API_CREATE_GROUP.
     */
    private fun onCreateGroupError(conversationType: Int, conversationName: String, list: ArrayList<Int>, throwable: Throwable) {
        if (!isViewAttached())
            return

        getBaseView().hideLoading()
        // Any throwable that is not a RetrofitException becomes null here, so handleError then
        // receives null with the bundle.
        val retrofitException = throwable as? RetrofitException

        val bundle = Bundle()
        bundle.putInt("PARAM_CONVERSATION_TYPE", conversationType)
        bundle.putString("PARAM_CONVERSATION_NAME", conversationName)
        bundle.putIntegerArrayList("PARAM_CONVERSATION_LIST", list)

        handleError(retrofitException, bundle, "API_CREATE_GROUP")
    }

    private fun onCreateGroupSuccess(response: CreateConversationResponse) {
        getBaseView().hideLoading()

        // The new conversation's id is the only part of the response the view receives.
        getBaseView().onGroupCreated(response.conversationDetail.conversationId)
    }

    /**
     * Updates paging from the page size, then hands the page to the view. Example: offset 0 and 20
     * entries give hasMore true and offset 20; a next page of 7 gives hasMore false, and offset
     * stays 20. A null list leaves paging unchanged.
     */
    private fun onParticipantsLoaded(clear: Boolean, model: ParticipantsResponseModel) {

        if (!isViewAttached())
            return

        model.participantsResponse?.participantList?.let{
            if (it.size < pageSize)
                hasMore = false
            else {
                hasMore = true
                offset += pageSize
            }
        }

        getBaseView().hideLoading()


        // A null participant list is turned into an empty list, so the view always receives a
        // list, together with the clear flag from the request.
        getBaseView().showParticipants(model, clear, (model.participantsResponse?.participantList?.toMutableList() ?: ArrayList<ChatUser>()) as ArrayList<ChatUser>)

    }

    /**
     * The conversation id, search text and clear flag are kept so a retry queries the same
     * conversation and filter, and a clearing load is retried as one.
     */
    private fun onParticipantsError(clear: Boolean, conversationId: String, search: String, throwable: Throwable?) {

        if (!isViewAttached())
            return

        getBaseView().hideLoading()

        val retrofitException = throwable as? RetrofitException

        val bundle = Bundle()
        bundle.putString("PARAM_CONVERSATION_ID", conversationId)
        bundle.putString("PARAM_QUERY", search)
        bundle.putBoolean("PARAM_TO_CLEAR", clear)

        handleError(retrofitException, bundle, "API_GET_PARTICIPANTS_LIST")

    }

    private fun onRemoveParticipantSuccess(it: BaseResponseModel) {
        if (!isViewAttached())
            return

        // The toast and refresh run before hideLoading; refreshParticipants lets the view reload
        // the list without the removed member.
        getBaseView().showToast(MainApplication.context.getString(R.string.participant_removed))
        getBaseView().refreshParticipants()

        getBaseView().hideLoading()
    }

    private fun onRemoveParticipantError(conversationId: String, participantId: Int, throwable: Throwable?) {
        if (!isViewAttached())
            return

        getBaseView().hideLoading()
        val retrofitException = throwable as? RetrofitException
        val bundle = Bundle()
        bundle.putString("PARAM_CONVERSATION_ID", conversationId)
        bundle.putInt("PARAM_PARTICIPANT_ID", participantId)

        handleError(retrofitException, bundle, "API_REMOVE_PARTICIPANT")

    }

    private fun onReplyStatusSuccess(replyStatus: Int, it: BaseResponseModel) {
        if (!isViewAttached())
            return

        // A status of 0 is reported with showMessage; any other value gets a toast. Both cases
        // then refresh the list.
        if (replyStatus == 0)
            getBaseView().showMessage(R.string.replies_are_turned_off)
        else
            getBaseView().showToast(MainApplication.context.getString(R.string.replies_are_turned_on))
        getBaseView().refreshParticipants()

        getBaseView().hideLoading()

    }

    /**
     * All three arguments are stored so a retry sends the same switch for the same participant.
     */
    private fun onReplyStatusError(conversationId: String, participantId: Int, replyStatus: Int, throwable: Throwable?) {

        if (!isViewAttached())
            return

        getBaseView().hideLoading()
        val retrofitException = throwable as? RetrofitException
        val bundle = Bundle()
        bundle.putString("PARAM_CONVERSATION_ID", conversationId)
        bundle.putInt("PARAM_PARTICIPANT_ID", participantId)
        bundle.putInt("PARAM_REPLY_STATUS", replyStatus)
        handleError(retrofitException, bundle, "API_SWITCH_REPLY_STATUS")

    }

    private fun onGroupNameSuccess(name: String, it: BaseResponseModel) {
        if (!isViewAttached())
            return

        // The view gets the name that was sent, not any value read from the response.
        getBaseView().onGroupNameUpdated(name)

        getBaseView().hideLoading()
    }

    private fun onGroupNameError(conversationId: String, name: String, throwable: Throwable?) {
        if (!isViewAttached())
            return

        getBaseView().hideLoading()
        val retrofitException = throwable as? RetrofitException
        val bundle = Bundle()
        bundle.putString("PARAM_CONVERSATION_ID", conversationId)
        bundle.putString("PARAM_GROUP_NAME", name)
        handleError(retrofitException, bundle, "API_UPDATE_GROUP_NAME")

    }


    override fun createGroup(conversationType: Int, conversationName: String, list: ArrayList<Int>) {
        // The success and error handlers both call hideLoading, so the spinner ends on either
        // outcome.
        getBaseView().showLoading()
        getCompositeDisposable().add(

                dataManager.createConversation(dataManager.getAccessToken(), createGroupRequest(conversationType, conversationName, list))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ response: CreateConversationResponse
                                       ->
                            onCreateGroupSuccess(response)

                        }, { throwable ->
                    onCreateGroupError(conversationType, conversationName, list, throwable)
                })

        )
    }

    /**
     * Reuses buildRemoveParticipantBody with participantId, replyStatus and action all -1, so the
     * body carries only _conversationId and, if name is not empty, conversationName.
     */
    override fun updateGroupName(conversationId: String, name: String) {
        getCompositeDisposable().add(

                dataManager.updateConversation(dataManager.getAccessToken(), buildRemoveParticipantBody(conversationId, -1, name, -1, -1))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ response: BaseResponseModel
                                       ->
                            onGroupNameSuccess(name, response)

                        }, { throwable ->
                    onGroupNameError(conversationId, name, throwable)
                })

        )
    }


    /**
     * A clearing call resets paging first, so the request goes out with offset 0. Otherwise it
     * uses the offset left by the last full page, e.g. 40 after two full pages.
     */
    override fun loadParticipants(clear: Boolean, conversationId: String, search: String) {

        getBaseView().showLoading()

        toClear = true

        if (clear)
            resetPaging()

        getCompositeDisposable().add(


                dataManager.getParticipants(
                        dataManager.getAccessToken(),
                        conversationId,
                        search,
                        pageSize,
                        offset)

                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ response: ParticipantsResponseModel
                                       ->
                            onParticipantsLoaded(clear, response)

                        }, { throwable ->
                    onParticipantsError(clear, conversationId, search, throwable)
                })

        )

    }

    /**
     * Builds the create body with type, name and the participant ids as a JSON array.
     * conversationSource 8 is added only when shouldSendConversationSource() returns true.
     */
    fun createGroupRequest(conversationType: Int, conversationName: String, list: ArrayList<Int>): JsonObject {

        val request = JsonObject()
        request.addProperty("conversationType", conversationType)
        request.addProperty("conversationName", conversationName)

        if (shouldSendConversationSource())
            request.addProperty("conversationSource", 8)

        // The TypeToken gives Gson the ArrayList<Int> element type for serializing the list.
        request.add("participantList", Gson().toJsonTree(list, ParticipantListType().type).asJsonArray)

        return request
    }


    /**
     * A participantId of -1 leaves out participantIdList; any other id is sent as a one-element
     * array. name must not be null, as name!! throws. Example: removeParticipant("c", 5) gives
     * {_conversationId:"c", participantIdList:[5], action:0}.
     */
    fun buildRemoveParticipantBody(conversationId: String, participantId: Int, name: String?, replyStatus: Int, action: Int): JsonObject {
        val request = JsonObject()
        request.addProperty("_conversationId", conversationId)

        if (participantId != -1) {
            val participantIds: ArrayList<Int> = arrayListOf<Int>()
            participantIds.add(participantId)
            request.add("participantIdList", Gson().toJsonTree(participantIds, ParticipantIdListType().type).asJsonArray)
        }

        // Only one of name, action or reply status is sent, in that order of precedence
        if (name!!.isNotEmpty())
            request.addProperty("conversationName", name)
        else if (action != -1)
            request.addProperty("action", action)
        else if (replyStatus != -1)
            request.addProperty("canReply", replyStatus)

        return request
    }
    /**
     * Same rules as buildRemoveParticipantBody, except the participant is a plain participantId
     * number, not a list. Example: switchReplyStatus("c", 5, 1) gives {_conversationId:"c",
     * participantId:5, canReply:1}.
     */
    fun buildSwitchReplyBody(conversationId: String, participantId: Int, name: String?, replyStatus: Int, action: Int): JsonObject {
        val request = JsonObject()
        request.addProperty("_conversationId", conversationId)

        if (participantId != -1)
            request.addProperty("participantId", participantId)

        if (name!!.isNotEmpty())
            request.addProperty("conversationName", name)
        else if (action != -1)
            request.addProperty("action", action)
        else if (replyStatus != -1)
            request.addProperty("canReply", replyStatus)

        return request
    }

    /**
     * The tag picks which action to rerun with the values the matching error handler stored. A
     * null bundle or an unknown tag does nothing.
     */
    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        when(tag){
            "API_CREATE_GROUP"->{
                bundle?.let {
                    val type = bundle.getInt("PARAM_CONVERSATION_TYPE")
                    val name = bundle.getString("PARAM_CONVERSATION_NAME", "")
                    // The stored id list is read back and cast to ArrayList<Int> before
                    // createGroup is called again.
                    val list = bundle.getIntegerArrayList("PARAM_CONVERSATION_LIST") as ArrayList<Int>
                    createGroup(type, name, list)
                }
            }

            "API_UPDATE_GROUP_NAME"->{
                bundle?.let {

                    // A missing key falls back to "N/A" for the id and the name.
                    val id  = bundle.getString("PARAM_CONVERSATION_ID", "N/A")
                    val name  = bundle.getString("PARAM_GROUP_NAME", "N/A")
                    updateGroupName(id, name)
                }
            }
            "API_GET_PARTICIPANTS_LIST"->{
                bundle?.let {
                    // onParticipantsError stores PARAM_TO_CLEAR, so a clearing load is retried from
                    // offset 0 with the list cleared.
                    val clear = bundle.getBoolean("PARAM_TO_CLEAR", false)
                    val id  = bundle.getString("PARAM_CONVERSATION_ID", "N/A")
                    // A missing query falls back to an empty search string.
                    val search  = bundle.getString("PARAM_QUERY", "")
                    loadParticipants(clear, id, search)
                }
            }
            "API_REMOVE_PARTICIPANT"->{
                bundle?.let {

                    val id  = bundle.getString("PARAM_CONVERSATION_ID", "N/A")
                    // getInt returns 0 if the key is missing.
                    val participantId = bundle.getInt("PARAM_PARTICIPANT_ID")
                    removeParticipant(id,participantId)

                }
            }
            "API_SWITCH_REPLY_STATUS"->{
                bundle?.let {

                    val id  = bundle.getString("PARAM_CONVERSATION_ID", "N/A")
                    val participantId = bundle.getInt("PARAM_PARTICIPANT_ID")
                    // A missing status falls back to -1, and buildSwitchReplyBody then sends no
                    // canReply field.
                    val replyStatus  =  bundle.getInt("PARAM_REPLY_STATUS", -1)
                    switchReplyStatus(id,participantId,replyStatus)
                }
            }

        }
    }


    companion object

    /**
     * Clears offset and hasMore only; toClear is left as it is.
     */
    fun resetPaging() {
        offset = 0
        hasMore = true
    }

    /**
     * Both tokens capture the same ArrayList<Int> type so Gson can serialize the generic list; one
     * is used for group creation, the other for participant id lists.
     */
    class ParticipantListType:TypeToken<ArrayList<Int>>()
    class ParticipantIdListType:TypeToken<ArrayList<Int>>()

    /**
     * Sends action 0 with the single participant id. On success the view shows a toast and
     * refreshes; on failure the id pair is stored for retry.
     */
    override fun removeParticipant(conversationId: String, participantId: Int) {

        getCompositeDisposable().add(

                dataManager.removeParticipants(dataManager.getAccessToken(), buildRemoveParticipantBody(conversationId,participantId,"",-1,0))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ response: BaseResponseModel
                                       ->
                            onRemoveParticipantSuccess(response)

                        }, { throwable ->
                    onRemoveParticipantError(conversationId,participantId,throwable)
                })

        )

    }

    /**
     * Sends canReply with the given status through buildSwitchReplyBody; the success handler
     * chooses its message from the same status.
     */
    override fun switchReplyStatus(conversationId: String, participantId: Int, replyStatus: Int) {


        getCompositeDisposable().add(

                dataManager.updateReplyStatus(dataManager.getAccessToken(), buildSwitchReplyBody(conversationId,participantId,"",replyStatus,-1))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ response: BaseResponseModel
                                       ->
                            onReplyStatusSuccess(replyStatus,response)

                        }, { throwable ->
                    onReplyStatusError(conversationId,participantId,replyStatus,throwable)
                })

        )
    }


}

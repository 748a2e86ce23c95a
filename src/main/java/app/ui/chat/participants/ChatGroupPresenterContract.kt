package app.ui.chat.participants

import app.ui.base.MvpPresenter

/** A group conversation: create and rename it, page through its participants and manage them. */
interface ChatGroupPresenterContract<V : ChatGroupView> : MvpPresenter<V> {
    /**
     * Whether another participants page exists; the screen shows load more from it.
     */
    var hasMore: Boolean
    var toClear: Boolean
    fun createGroup(conversationType: Int, conversationName: String, list: ArrayList<Int>)
    fun updateGroupName(conversationId: String, name: String)
    /**
     * clear true starts again from the first page and replaces the rows.
     */
    fun loadParticipants(clear: Boolean, conversationId: String, search: String)
    fun removeParticipant(conversationId: String, participantId: Int)
    fun switchReplyStatus(conversationId: String, participantId: Int, replyStatus: Int)
}

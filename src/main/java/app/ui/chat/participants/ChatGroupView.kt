/*
 * Extends MvpView with the callbacks a presenter uses to report a created group or a new name,
 * deliver participant pages, show resource messages and ask for a reload.
 */
package app.ui.chat.participants

import androidx.annotation.StringRes
import app.data.model.chatV2.ChatUser
import app.data.model.chatV2.ParticipantsResponseModel
import app.ui.base.MvpView

/** The group-chat screen that ChatGroupPresenter drives. */
interface ChatGroupView : MvpView {
    fun onGroupCreated(conversationId: String)
    fun showParticipants(model: ParticipantsResponseModel, clear: Boolean, participants: ArrayList<ChatUser>)
    fun showMessage(@StringRes messageResId: Int)
    fun refreshParticipants()
    fun onGroupNameUpdated(name: String)
}

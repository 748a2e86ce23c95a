package app.live.event

import io.agora.rtm.RemoteInvitation

/**
 * Event carrying a remote invitation.
 */
class RemoteInvitationEvent(val invitation: RemoteInvitation?) : AgoraChatEvent()

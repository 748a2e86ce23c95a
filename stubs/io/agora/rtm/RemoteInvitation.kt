// Stand-in for Agora RTM's RemoteInvitation (the Agora SDK is not served here): a type only,
// as RemoteInvitationEvent carries it.
package io.agora.rtm

/**
 * Declares no members, unlike Agora's interface, which has getters such as getCallerId.
 */
interface RemoteInvitation

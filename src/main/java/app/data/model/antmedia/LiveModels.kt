/*
 * Declares the payload classes for live-class socket traffic; none of them has behaviour. They are
 * plain classes, not data classes, so equality is by identity: two payloads with the same values
 * are not equal. Most fields are read-only. RoomParticipants' muted, handRaiseRequested and
 * requestStatus, and Messages' isAllowed, are var so they can change after parsing. SubmitPollData
 * and URLInfo declare no fields.
 */
package app.data.model.antmedia

// The live-class socket payloads, as ChatSocketManager sends and reads them (Gson, field names = JSON keys).

class Events(
    val userId: String, val sessionId: String, val event: String, val eventType: Int, val isAllowed: Boolean,
    val userType: Int, val name: String, val connectionID: String
)

class ClassEnded(val sessionId: String, val expected: Boolean)

/**
 * cdnUrl is the only nullable property among these payloads.
 */
class ClassStarted(
    val streamKey: String, val sessionId: String, val isVideoDisabled: Boolean, val isAudioDisabled: Boolean,
    val isChatDisabled: Boolean, val cdnUrl: String?
)

/**
 * Nested inside SendNewMessage as the sender; its id is an Int, while SendNewMessage.userId is a
 * String.
 */
class User(val id: Int, val name: String, val image: String)

class SendNewMessage(
    val userId: String, val sessionId: String, val message: String, val user: User, val sent_at: String,
    val connectionID: String
)

class JoinSession(
    val sessionId: String, val isTutor: Boolean, val uid: String, val name: String, val image: String,
    val joinedAt: String, val device: String, val connectionID: String
)

class SessionDetails(val sessionId: String, val streamKey: String)

class RoomParticipants(
    val name: String, val connectionID: String, val image: Int, var muted: Boolean, var handRaiseRequested: Boolean,
    var requestStatus: Int, val userType: Int, val uniqueID: Int, val videoEnabled: Boolean
)

class Messages(
    val name: String, val message: String, val time: String, val messageType: Int, val connectionID: String,
    var isAllowed: Boolean
)

class GetSessionDetails(val name: String, val orgId: String, val sessionId: String, val batchName: String, val device: String)

class SessionID(val sessionId: String)

class JoinRoom(val sessionId: String)

class StartClass(val sessionId: String, val streamKey: String)

class EndClass(val sessionId: String, val streamKey: String)

/** A poll's answers, handed on to the socket as they are. */
class SubmitPollData

/** One speed-test server, the value of the server map. */
class URLInfo

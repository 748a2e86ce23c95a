/*
 * Mutable message event: message starts null and fromSelf starts false.
 */
package app.live.event

import app.live.chat.ChatMessage

class MessageEvent : AgoraChatEvent() {
    var message: ChatMessage? = null
    var fromSelf = false
}

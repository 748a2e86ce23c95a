/*
 * Event that hands a ChatModel instance to chat event subscribers.
 */
package app.live.event

import app.live.chat.ChatModel

class ChatModelEvent(val chatModel: ChatModel) : AgoraChatEvent()

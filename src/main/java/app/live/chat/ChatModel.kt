package app.live.chat

/** A chat payload, as ChatModelEvent carries it. */
class ChatModel

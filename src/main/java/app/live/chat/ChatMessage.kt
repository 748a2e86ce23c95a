package app.live.chat

/** One chat message, as MessageEvent carries it. */
class ChatMessage

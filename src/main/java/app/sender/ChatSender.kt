package app.sender

/**
 * Sender of the in-ride chat; userToken carries the session's language code, which the send path
 * stores as each message's language.
 */
class ChatSender(val userToken: String)

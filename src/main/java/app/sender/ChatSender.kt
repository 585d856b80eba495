package app.sender

/**
 * Sender of the in-ride chat, named by the session's user token key.
 */
class ChatSender(val userToken: String)

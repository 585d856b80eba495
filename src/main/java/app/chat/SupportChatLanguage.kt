package app.chat

/** The support chat's message language, read once per screen (SupportChatActivity.viewModelTranslate). */
class SupportChatLanguage(val translator: String)

package translation

/** One row of chat_translations: a chat message and its translation. */
data class BookingRecord(
    val id: Int,
    val originalMessage: String?,
    val translatedText: String?
)

package app.ui

/** One trusted contact: [id] is the stored contactId, [phone] the code joined to the number. */
data class ContactUiModel(
    val id: String,
    val name: String?,
    val phone: String,
    val reason: String?,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int
) : UiModel()

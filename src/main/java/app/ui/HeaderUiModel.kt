package app.ui

/** Section title row of the trusted-contacts list. */
data class HeaderUiModel(
    val title: String,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int
) : UiModel()

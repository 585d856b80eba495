package app.ui

/** Thin line between rows of the trusted-contacts list. */
data class DividerUiModel(
    val width: Int,
    val height: Int
) : UiModel()

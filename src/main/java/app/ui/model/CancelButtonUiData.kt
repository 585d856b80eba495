package app.ui.model

/**
 * The cancel row closing the call-options list, with its label.
 */
data class CancelButtonUiData(
    val label: String
) : CallUiData()

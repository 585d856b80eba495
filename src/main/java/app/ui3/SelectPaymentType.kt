package app.ui3

/**
 * One payment mode chip: [id] is the mode key, [name] its label, [icon] its drawable. A disabled
 * mode is drawn faded and keeps its checked state.
 */
data class SelectPaymentType(
    val id: String,
    val name: String,
    val icon: Int?,
    val isChecked: Boolean,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
    val isDisabled: Boolean,
) : SelectPaymentUIModel()

package app.data.service

/**
 * The call-choice form of [ConfirmBottomSheetFragment] (PackageDetailPageActivity): [description]
 * is the subtitle, [positiveButton] and [negativeButton] the two main labels, [positiveButtonText]
 * the footer choice; the footer (button 1) is the in-app call, so [onConfirmation] gets true for it
 * and false for the main button.
 */
fun ConfirmBottomSheetFragment(
    title: String?,
    description: String?,
    negativeButton: String?,
    positiveButton: String,
    positiveButtonText: String?,
    onConfirmation: (Boolean) -> Unit
): ConfirmBottomSheetFragment = ConfirmBottomSheetFragment(
    title, description, positiveButton, negativeButton, positiveButtonText
) { which -> onConfirmation(which == 1) }

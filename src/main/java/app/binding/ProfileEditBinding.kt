package app.binding

import android.view.View
import android.widget.EditText
import android.widget.TextView

/**
 * Views of the old profile edit form (ProfileEditActivity): the inputs, the labels and hints the
 * form check shows or hides, and the birth-date text with its error line.
 */
class ProfileEditBinding(
    val root: View,
    val nameInput: EditText,
    val phoneInput: EditText,
    val websiteInput: EditText,
    val noteInput: EditText,
    val emailInput: EditText,
    val emailConfirmInput: EditText,
    val addressInput: EditText,
    val bioInput: EditText,
    val extraInput: EditText,
    val nameLabel: View,
    val phoneLabel: View,
    val phoneHint: View,
    val websiteLabel: View,
    val noteLabel: TextView,
    val photoHint: View,
    val photoLabel: View,
    val timeValue: View,
    val bioLabel: View,
    val dateValue: View,
    val dateLabel: TextView,
    val extraLabel: TextView,
    val dobText: TextView,
    val dobErrorText: View
)

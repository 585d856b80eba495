/*
 * Describes one free-text registration field where only textFieldValue can be reassigned; unlike
 * the selectable model, trailingIcon defaults to null, paddingBottom defaults to 0, and an
 * optional etType is added.
 */
package app.registration.models

import android.text.InputType
import android.view.inputmethod.EditorInfo
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

/**
 * Reassigning textFieldValue changes equals and hashCode, so a stored instance may stop matching
 * its own hash.
 */
data class RegistrationTextFieldModel(
    val id: String,
    var textFieldValue: String?,
    val placeHolderText: String,
    val hintText: String? = null,
    val inputType: Int = InputType.TYPE_CLASS_TEXT,
    val imeOptions: Int = EditorInfo.IME_ACTION_NEXT,
    val trailingIcon: Int? = null,
    val leadingIcon: Int? = null,
    val maximumLength: Int = 40,
    val errorMessage: String,
    val isShowError: Boolean = false,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int = 0,
    val etType: String? = null,
    val editTextColor: Int = R.color.grey
) : RegistrationAdapterUIModel()

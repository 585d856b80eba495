/*
 * Describes one selectable registration field whose value is mutable while every other setting is
 * fixed at construction.
 */
package app.registration.models

import android.text.InputType
import android.view.inputmethod.EditorInfo
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

/**
 * Assigning textFieldValue changes this object's equals and hashCode; by default trailingIcon is
 * arrow_down, the length limit is 40 and the IME action is next.
 */
data class RegistrationSelectableFieldModel(
    val id: String,
    var textFieldValue: String?,
    val placeHolderText: String,
    val hintText: String? = null,
    val inputType: Int = InputType.TYPE_CLASS_TEXT,
    val imeOptions: Int = EditorInfo.IME_ACTION_NEXT,
    val trailingIcon: Int? = R.drawable.arrow_down,
    val leadingIcon: Int? = null,
    val maximumLength: Int = 40,
    val errorMessage: String,
    val isShowError: Boolean = false,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
    val editTextColor: Int = R.color.grey
) : RegistrationAdapterUIModel()

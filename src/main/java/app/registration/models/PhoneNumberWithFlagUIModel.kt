/*
 * Registration list item with a flag icon, hint, phone number text and margins.
 */
package app.registration.models

import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

/**
 * The default id is the construction time in milliseconds, and the check icon shows unless turned
 * off.
 */
data class PhoneNumberWithFlagUIModel(
    val id: String = System.currentTimeMillis().toString(),
    val flagIcon: Int,
    val hintText: String,
    val phoneNumberWithCCText: String,
    val isShowCheckIcon: Boolean = true,
    val marginStart: Int,
    val marginTop: Int,
    val marginEnd: Int,
    val marginBottom: Int
) : RegistrationAdapterUIModel()

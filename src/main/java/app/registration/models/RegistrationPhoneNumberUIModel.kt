/*
 * Carries the read-only display state for a phone number row; any change needs a new instance, for
 * example through copy().
 */
package app.registration.models

import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

/**
 * Only isKeyboardPopups has a default, false, and phoneNumberText is the only property that may be
 * null.
 */
data class RegistrationPhoneNumberUIModel(
    val id: String,
    val flagIcon: Int,
    val countryCode: String,
    val phoneNumberText: String?,
    val phoneHint: String,
    val errorMessage: String,
    val isShowError: Boolean,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
    val isKeyboardPopups: Boolean = false
) : RegistrationAdapterUIModel()

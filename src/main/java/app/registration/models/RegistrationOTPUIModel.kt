/*
 * Registration list item for OTP entry, with the current text, expected length, info text, error
 * and keyboard flags, padding and a fixedId.
 */
package app.registration.models

import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

data class RegistrationOTPUIModel(
    val id: String,
    val otpText: String,
    val otpLength: Int,
    val infoText: String,
    val isShowError : Boolean,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
    val isKeyboardPopups: Boolean,
    val fixedId: Long
) : RegistrationAdapterUIModel() {
    /**
     * Sets the id to the current time as a string, the text and info to empty, both flags to false
     * and fixedId to a second currentTimeMillis read, so fixedId can differ from the id.
     */
    @JvmOverloads
    constructor(
        id: String = System.currentTimeMillis().toString(),
        otpText: String = "",
        otpLength: Int,
        infoText: String = "",
        paddingStart: Int,
        paddingTop: Int,
        paddingEnd: Int,
        paddingBottom: Int
    ) : this(
        id,
        otpText,
        otpLength,
        infoText,
        false,
        paddingStart,
        paddingTop,
        paddingEnd,
        paddingBottom,
        false,
        System.currentTimeMillis()
    )
}

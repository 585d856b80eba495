/*
 * Registration list item for an OTP countdown, with separate texts for the running and finished
 * states, text look and gravity, padding and the remaining count as a Long.
 */
package app.registration.models

import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

data class OTPCountDownTimerUIModel(
    val id: String,
    val countDownFinishedTimerText: String,
    val countDownTimerOnGoingText: String,
    val textStyle: Int,
    val textColor: Int,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
    val textGravity: Int,
    val remainingTimerCount: Long
) : RegistrationAdapterUIModel()

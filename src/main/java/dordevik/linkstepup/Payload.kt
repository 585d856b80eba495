/*
 * Groups the email, phone number, OTP element and client secret for step-up.
 */
package dordevik.linkstepup

import Hf.l0

internal data class Payload(
    val email: String,
    val phoneNumber: String,
    val otpElement: l0,
    val consumerSessionClientSecret: String
)

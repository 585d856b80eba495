package otp

/**
 * Told by the phone verification about the code it delivered: a code read from the SMS, a
 * verification to run again with the entered code, or a stop of the loading state after a failure.
 */
interface OtpListener {
    fun onResendOtp()
    fun onOtpReceived(verificatio_code: String)
    fun onLoadingCancelled()
}

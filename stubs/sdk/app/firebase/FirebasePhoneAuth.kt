// Stand-in: Firebase phone sign-in is not served here. Only the members the app calls.
package app.firebase

/** Firebase phone sign-in used by the old OTP screen; nothing is sent or verified here. */
object FirebasePhoneAuth {
    @JvmStatic
    fun verifyOtp(code: String) {
    }

    @JvmStatic
    fun signInWithPhoneAuthCredential() {
    }
}

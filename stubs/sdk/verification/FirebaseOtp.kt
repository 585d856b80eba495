// Stand-in: Firebase phone sign-in is not served here. Only the members the app calls.
package verification

import firebase.FirebaseCallbacks

/**
 * Firebase OTP verification. Nothing is verified in this stand-in: a code check ends at once with a
 * failure, so the listener stops its loading state.
 */
object FirebaseOtp {
    @JvmStatic
    fun startVerification() {
    }

    @JvmStatic
    fun verifyCode(code: String) {
        FirebaseCallbacks.listener?.onLoadingCancelled()
    }
}

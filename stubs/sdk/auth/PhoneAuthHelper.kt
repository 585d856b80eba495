// Stand-in: Firebase phone sign-in is not served here. Only the member the app calls.
package auth

import android.app.Activity

/** Starts Firebase phone verification for a number; nothing is sent in this stand-in. */
object PhoneAuthHelper {
    @JvmStatic
    fun sendVerificationCode(activity: Activity, countryCode: String, phoneNumber: String) {
    }
}

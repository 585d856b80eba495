// Stand-in: Firebase phone sign-in is not served here. Only the member the app calls.
package firebase

import otp.OtpListener

/** Holds the screen told about Firebase verification results. */
object FirebaseCallbacks {
    @JvmStatic
    var listener: OtpListener? = null
}

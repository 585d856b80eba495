/*
 * An activity that inflates the e-mail verification container and adds the OTP fragment once,
 * passing its intent extras through.
 */
package verification

import android.os.Bundle
import androidx.fragment.app.commit
import app.base.BaseLocaleActivity
import com.talrador.baseapp.R
import app.binding.EmailVerifyActivityLayoutBinding
import logging.ErrorLogger

/**
 * Second step of the e-mail check: hosts OtpVerificationFragment in the same container layout as
 * EmailVerificationActivity and hands it this screen's extras (the address as "emailText") as its
 * arguments.
 */
class OtpVerificationScreen : BaseLocaleActivity(0) {

    private val TAG = OtpVerificationScreen::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = EmailVerifyActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After a recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState != null) return
        try {
            val fragment = OtpVerificationFragment()
            // The extras are handed over as they are; a launch without extras leaves the
            // fragment's arguments null.
            fragment.arguments = intent.extras
            supportFragmentManager.commit {
                add(R.id.emailVerificationContainer, fragment)
            }
        } catch (e: Exception) {
            // A failure while adding is only logged, and the screen stays open with an empty
            // container.
            ErrorLogger.logException(TAG, e)
        }
    }
}

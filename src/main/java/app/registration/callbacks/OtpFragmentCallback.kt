/*
 * Supplies, by kind, a CipherHelper for the OTP fragment's context, a guarded OTP submission, or a
 * MobileOtpViewModel built with the fragment's otpHelper factory.
 */
package app.registration.callbacks

import androidx.lifecycle.ViewModelProvider
import app.common.viewmodel.MobileOtpViewModel
import app.crypto.CipherHelper
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.OTPEnterFragment

class OtpFragmentCallback(
    private val fragment: OTPEnterFragment,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> CipherHelper(fragment.requireContext())
        1 -> {
            // Repeated triggers during a pending request do nothing; Unit is returned either way.
            if (!fragment.buttonLoading) fragment.submitOtp()
            Unit
        }
        else -> ViewModelProvider(fragment, fragment.otpHelper)[MobileOtpViewModel::class.java]
    }
}

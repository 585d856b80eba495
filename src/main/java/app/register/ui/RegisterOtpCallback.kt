/*
 * Passes one observed Resource to the activity handler chosen by kind, which is fixed at
 * construction.
 */
package app.register.ui

import app.chart.Resource
import com.talrador.baseapp.View.activity.Register.MobileOTPActivity

/**
 * Observer of MobileOTPActivity's code requests, picked by [kind]: 0 the verify-code answer,
 * 1 the resend answer (see MobileOTPActivity.onVerifyResult / onResendResult).
 */
class RegisterOtpCallback(val activity: MobileOTPActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val resource = p1 as Resource<*>
        // Every kind other than 0 goes to the resend handler, not just 1.
        when (kind) {
            0 -> activity.onVerifyResult(resource)
            else -> activity.onResendResult(resource)
        }
    }
}

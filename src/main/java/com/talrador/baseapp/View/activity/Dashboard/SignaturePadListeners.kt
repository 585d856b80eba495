/*
 * Listeners for SignaturePadActivity: one mirrors the pad's signed state into its pending flag,
 * the other turns system back into a cancelled result.
 */
package com.talrador.baseapp.View.activity.Dashboard

import android.app.Activity
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import com.github.gcacace.signaturepad.views.SignaturePad

/** Keeps the activity's pending flag in step with the pad: set once signed, cleared on clear. */
class SignedStateListener(val activity: SignaturePadActivity) : SignaturePad.OnSignedListener {
    /**
     * Starting a stroke changes nothing; pending is set only once the pad reports a signature.
     */
    override fun onStartSigning() {}

    override fun onSigned() {
        activity.pending = true
    }

    override fun onClear() {
        activity.pending = false
    }
}

/** System back leaves the pad like its cancel button: RESULT_CANCELED with an empty intent. */
class SignatureBackCallback(val activity: SignaturePadActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.setResult(Activity.RESULT_CANCELED, Intent())
        activity.finish()
    }
}

/*
 * Shows the email verification screen by hosting EmailVerificationFragment in the
 * emailVerificationContainer view, with slide-in and fade-out transitions. The status bar uses
 * light mode on a white colour unless the device is in dark mode.
 */
package com.talrador.baseapp.View.activity.EmailVerification

import dagger.android.AndroidInjection
import app.base.BaseLocaleActivity
import app.binding.EmailVerifyActivityLayoutBinding
import app.location.contract.ViewContract
import app.util2.isDarkMode
import app.util2.setStatusBarLightMode
import logging.ErrorLogger
import android.os.Bundle
import androidx.fragment.app.commit
import com.talrador.baseapp.R
import verification.EmailVerificationFragment

class EmailVerificationActivity : BaseLocaleActivity(), ViewContract {

    val TAG = "EmailVerificationActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
       // Injection runs before super.onCreate, so injected members are set before the base class
       // and any restored fragments run.
       AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val binding= EmailVerifyActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setStatusBarLightMode(this, !isDarkMode(this@EmailVerificationActivity), R.color.white)
        // On recreation the FragmentManager restores the fragment itself, so it is added only on a
        // fresh start; adding it again would stack a second copy.
        try {
            // Load the EmailVerificationFragment
            if (savedInstanceState == null) supportFragmentManager.commit {
                setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.slide_in, R.anim.fade_out)
                add(R.id.emailVerificationContainer, EmailVerificationFragment())
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG,e )
        }


    }

}

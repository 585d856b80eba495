/*
 * Runs the terms step of login. It binds its views, clears stale saved locations on the single
 * background executor, attaches listener objects to the checkbox and the two text links, and sends
 * Continue to MobileNumberLoginPageActivity. The Continue layout's enabled state and background
 * both follow isContinueEnabled. That flag starts false, so Continue stays disabled until the flag
 * is set and updateContinueButtonState runs again.
 */
package com.talrador.baseapp.View.activity.Register

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseLocaleActivity
import app.chart.AppExecutors
import app.destination.ToggleCheckListener
import app.dispatch.TaskRunnable
import app.location.contract.ViewContract
import app.register.ui.LoginPageClickListener
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.AppDB
import javax.inject.Inject
import session.SessionPreferences

/**
 * Login landing page shown after the walkthrough: the driver accepts the terms, can read the
 * policy and privacy pages, and continues to the phone number page.
 */
class LoginMainPageActivity : BaseLocaleActivity(0), View.OnClickListener, ViewContract {

    @Inject
    lateinit var sessionPref: SessionPreferences

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var appDatabase: AppDB

    /**
     * Set first in onCreate and used as the Context for the next-page intent; reading it before
     * then throws, as with any unset lateinit property.
     */
    lateinit var mContext: LoginMainPageActivity
    lateinit var terms_condition_cb: CheckBox
    lateinit var terms_condition_tv: TextView
    lateinit var privacy_policy_tv: TextView
    lateinit var next_btn_layout: LinearLayout
    lateinit var button_continue_tv: TextView

    var isContinueEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_main_page)
        mContext = this
        terms_condition_cb = findViewById(R.id.terms_condition_cb)
        terms_condition_tv = findViewById(R.id.terms_condition_tv)
        privacy_policy_tv = findViewById(R.id.privacy_policy_tv)
        next_btn_layout = findViewById(R.id.next_btn_layout)
        button_continue_tv = findViewById(R.id.button_continue_tv)

        // Locations saved by an earlier login are cleared off the main thread.
        appExecutors.singleExecutor.execute(TaskRunnable(this, 19))

        terms_condition_cb.setOnCheckedChangeListener(ToggleCheckListener(this, 2))
        terms_condition_tv.setOnClickListener(LoginPageClickListener(this, 0))
        privacy_policy_tv.setOnClickListener(LoginPageClickListener(this, 1))
        next_btn_layout.setOnClickListener(this)
        // Runs last, after the listeners are attached, so the page opens with Continue disabled
        // and drawn with the disabled drawable unless the flag is already true.
        updateContinueButtonState()
    }

    /**
     * Continue is only active once the terms are accepted.
     */
    fun updateContinueButtonState() {
        // With the flag false, the layout ignores taps and shows button_disabled_designed; with it
        // true, the layout is clickable on the btn_primary colour.
        next_btn_layout.isEnabled = isContinueEnabled
        next_btn_layout.setBackgroundResource(
            if (isContinueEnabled) R.color.btn_primary else R.drawable.button_disabled_designed
        )
    }

    override fun onClick(view: View?) {
        // The flag is tested here as well as through isEnabled, so the phone page opens only if
        // the terms are accepted at the moment of the tap; a null view throws.
        if (view!!.id == R.id.next_btn_layout && isContinueEnabled) {
            startActivity(Intent(mContext, MobileNumberLoginPageActivity::class.java))
        }
    }
}

/*
 * Shows the help screen and opens customer service or the feedback form from its two rows; each
 * tap starts a new activity on top, leaving this one in the back stack.
 */
package com.talrador.baseapp.View.activity.HelpAndSupport

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.base.BaseLocaleActivity
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity
import com.talrador.baseapp.View.activity.FeedBack.FeedBackPageActivity

/** Help & support: the call centre and the feedback form. */
class HelpAndSupportActivity : BaseLocaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_and_support)
        // The !! throws at create if the layout lacks either row id.
        findViewById<TextView>(R.id.help_call_center)!!.setOnClickListener {
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        }
        findViewById<TextView>(R.id.help_feedback)!!.setOnClickListener {
            startActivity(Intent(this, FeedBackPageActivity::class.java))
        }
    }
}

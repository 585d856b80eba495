/*
 * Opens a policy or privacy web page inside WebviewActivity when a view on LoginMainPageActivity
 * is clicked. The mode fixed at construction picks the page, and the URL comes from the activity's
 * session preference URL map. The URL is sent with a localized title as the "url" and "title"
 * extras.
 */
package app.register.ui

import android.content.Intent
import android.view.View
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Register.LoginMainPageActivity
import com.talrador.baseapp.View.activity.WebviewActivity

class LoginPageClickListener(
    val activity: LoginMainPageActivity,
    val mode: Int
) : View.OnClickListener {
    /**
     * Mode 0 opens the policy page. Every other mode value falls through to the privacy branch.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // The map must hold a String under policyUrlKey. A missing entry throws at the !!
                // and a non-String value throws at the cast.
                val link = activity.sessionPref.getUrlMap()[activity.sessionPref.policyUrlKey]!! as String
                val intent = Intent(activity.mContext, WebviewActivity::class.java).apply {
                    putExtra("title", activity.resources.getString(R.string.policy_add_str))
                    putExtra("url", link)
                }
                activity.startActivity(intent)
            }
            else -> {
                // Same requirement as the policy branch, but keyed by privacyUrlKey.
                val link = activity.sessionPref.getUrlMap()[activity.sessionPref.privacyUrlKey]!! as String
                val intent = Intent(activity.mContext, WebviewActivity::class.java).apply {
                    putExtra("title", activity.resources.getString(R.string.onboard_privacy_str))
                    putExtra("url", link)
                }
                activity.startActivity(intent)
            }
        }
    }
}

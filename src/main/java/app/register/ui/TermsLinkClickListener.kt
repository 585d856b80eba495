/*
 * Opens WebviewActivity with a title and a URL for one of two pages. Kind 0 opens the terms page
 * and any other kind opens the privacy page. Both URLs are read from the session map.
 */
package app.register.ui

import android.content.Intent
import android.view.View
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Register.BasicRegisterActivity
import com.talrador.baseapp.View.activity.WebviewActivity

class TermsLinkClickListener(
    val activity: BasicRegisterActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The !! and the String cast throw when the key is missing or holds something
                // other than a string, so the session map must be filled before the link is
                // clicked.
                val url = activity.sessionpref
                    .sessionMap[activity.sessionpref.termsKey]!! as String
                // mContext is the intent's package context, while the activity itself starts the
                // new screen.
                val intent = Intent(activity.mContext, WebviewActivity::class.java)
                intent.putExtra(
                    "title",
                    activity.resources.getString(R.string.terms_and_condition_msg)
                )
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }
            else -> {
                // The privacy URL is read like the terms URL and fails the same way when the key
                // is missing.
                val url = activity.sessionpref
                    .sessionMap[activity.sessionpref.privacyKey]!! as String
                val intent = Intent(activity.mContext, WebviewActivity::class.java)
                intent.putExtra(
                    "title",
                    activity.resources.getString(R.string.privacy_and_policy_msg)
                )
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }
        }
    }
}

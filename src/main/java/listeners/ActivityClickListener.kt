/*
 * Holds the notice screen and an action code. Opening customer service leaves the notice open
 * beneath it, while any action other than 0 finishes the notice.
 */
package listeners

import android.content.Intent
import android.view.View
import com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity
import com.talrador.baseapp.View.activity.message.BlockedMessageShowActivity

/**
 * Clicks on the blocked-profile notice: 0 is the support card (opens customer service), 1 the
 * toolbar icon (closes the notice).
 */
class ActivityClickListener(
    private val activity: BlockedMessageShowActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.startActivity(Intent(activity, CustomerServiceActivity::class.java))
            else -> activity.finish()
        }
    }
}

package app.ui.callbacks2

import android.content.Intent
import android.view.View
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import com.talrador.baseapp.View.activity.Wallet.SelectPaymentActivity
import logging.ErrorLogger
import app.ride2.EarningsFragment
import app.ride2.EscortFragment
import app.ride2.HomeFragment
import app.ride2.InboxFragment
import app.ride2.ProfileFragment

/**
 * Click handlers for HomePageActivity.
 * kind encodes which behaviour to execute:
 *  0 = tab "0" unless HomeFragment is shown
 *  1 = tab "1" unless EscortFragment is shown
 *  2 = tab "2" unless EarningsFragment is shown
 *  3 = tab "3" unless InboxFragment is shown
 *  4 = tab "4" unless ProfileFragment is shown
 *  else = open SelectPaymentActivity
 */
class HomePageClickListener(
    val activity: HomePageActivity,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Kinds outside 0 to 4 open the payment screen rather than being ignored.
     */
    override fun onClick(v: View?) {
        when (kind) {
            // Each tab is selected only when its fragment is not already in the container, so
            // tapping the current tab does not rebuild it.
            0 -> if (activity.findContainerFragment() !is HomeFragment) activity.selectBottomTab("0")
            1 -> if (activity.findContainerFragment() !is EscortFragment) activity.selectBottomTab("1")
            2 -> if (activity.findContainerFragment() !is EarningsFragment) activity.selectBottomTab("2")
            3 -> if (activity.findContainerFragment() !is InboxFragment) activity.selectBottomTab("3")
            4 -> if (activity.findContainerFragment() !is ProfileFragment) activity.selectBottomTab("4")
            else -> try {
                // A failure to start the payment screen is logged and the home page stays as it
                // is.
                activity.startActivity(Intent(activity, SelectPaymentActivity::class.java))
            } catch (e: Exception) {
                ErrorLogger.log(activity.tag, e)
            }
        }
    }
}

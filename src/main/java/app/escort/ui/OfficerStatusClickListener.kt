/*
 * Kind 0 or 1 switches the officer home page to tab "0" or "1"; every other kind selects tab "2".
 */
package app.escort.ui

import android.view.View
import com.talrador.baseapp.WDYOfficer.Activity.OfficerHomePageActivity

class OfficerStatusClickListener(
    private val activity: OfficerHomePageActivity,
    private val kind:     Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.selectTab("0")
            1 -> activity.selectTab("1")
            else -> activity.selectTab("2")
        }
    }
}

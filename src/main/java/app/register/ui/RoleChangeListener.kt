/*
 * Hides the role error message whenever a role radio button is checked, which clears an earlier
 * validation error.
 */
package app.register.ui

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.talrador.baseapp.View.activity.Register.BasicRegisterActivity

class RoleChangeListener(
    val activity: BasicRegisterActivity
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The !! throws when group has no button with checkedId, such as the -1 that RadioGroup
        // sends after clearCheck.
        val selectedUserType = group.findViewById<RadioButton>(checkedId)!!
            .text
            .toString()

        activity.role_error_message_tv.visibility = View.GONE
    }
}

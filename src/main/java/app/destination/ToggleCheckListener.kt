/*
 * Reacts to checked-state changes of toggles on several screens, picking the screen by type and
 * casting activity to the matching class, so a mismatched type and host fails with
 * ClassCastException. Type 0 gates the destination priority option on the fragment's usage counts
 * and re-observes destinations. Types 1 to 4 copy the checked state into flags or styling on the
 * register, login, rewards and map-app chooser screens.
 */
package app.destination

import android.widget.CompoundButton
import android.widget.Toast
import com.google.android.material.chip.Chip
import com.google.android.material.switchmaterial.SwitchMaterial
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Register.BasicRegisterActivity
import com.talrador.baseapp.View.activity.Register.LoginMainPageActivity
import rewards.RewardsHomeFragment
import app.data.service.MapAppChooserFragment

import androidx.core.content.ContextCompat
import app.misc.ColorHelper

class ToggleCheckListener(
    val activity: Any, val type: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        when (type) {
            0 -> {
                val act = activity as DestinationFragment
                // Only user presses are handled, so programmatic changes, such as the switch reset
                // below, do not re-observe destinations.
                if (compoundButton.isPressed) {
                    if (act.lastPriorityModel != null) {

                        if (checked) {
                            // Enabling is allowed only while lastPriorityCount is below
                            // lastPriorityTotalCount; for example, 3 of 3 used unchecks the switch
                            // and shows the message instead.
                            if (act.lastPriorityModel!!.lastPriorityCount < act.lastPriorityModel!!.lastPriorityTotalCount) {
                                act.lastPriorityEnabled = true
                                act.observeDestinations()
                            } else {
                                (act.binding.lastPrioritySwitch as SwitchMaterial).isChecked = false
                                val context = act.mContext
                                val message = act.requireContext().getString(R.string.DEST_PRIORITY_MESSAGE)
                                // The toast is skipped when the string resource is empty.
                                if (!message.isNullOrEmpty()) {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                                }
                            }
                        } else {
                            act.lastPriorityEnabled = false
                            act.observeDestinations()
                        }
                    } else {
                        // Without a model, the switch state is applied directly with no count
                        // check.
                        act.lastPriorityEnabled = checked
                        act.observeDestinations()
                    }

                }
            }

            1 -> {
                val act = activity as BasicRegisterActivity
                // Only checking restores the terms text to black; unchecking leaves the colour as
                // it is.
                if (checked) {
                    act.terms_tv.setTextColor(ContextCompat.getColor(act.mContext, R.color.black))
                }

            }

            2 -> {
                val act = activity as LoginMainPageActivity
                act.isContinueEnabled = checked
                // The flag is updated before the button state refresh runs.
                act.updateContinueButtonState()
            }

            3 -> {
                val act = activity as RewardsHomeFragment
                act.skipWalkThrough = checked
            }

            4 -> {
                val act = activity as MapAppChooserFragment
                act.hasSelection = checked
            }

        }
    }
}

/*
 * Acts on SOSSecurityActivity by kind. Only 0 toggles SOS, so every other value finishes the
 * screen, not just the back icon's.
 */
package listeners

import android.view.View
import com.talrador.baseapp.View.activity.Security.SOSSecurityActivity

/**
 * Clicks of the SOS screen: kind 0 is the SOS button, which starts or stops the countdown; any
 * other kind is the toolbar back icon.
 */
class ActionClickListener(val activity: SOSSecurityActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.toggleSos()
            else -> activity.finish()
        }
    }
}

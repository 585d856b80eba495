/*
 * Forwards a key event to AppCompatDialog's package-private superDispatchKeyEvent through
 * reflection.
 */
package dialogs

import android.view.KeyEvent
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.KeyEventDispatcher

/**
 * Kind 26: an AppCompatDialog's key-event dispatcher, handing key events to the dialog's own
 * superDispatchKeyEvent (package-private in AppCompatDialog, so called by reflection).
 */
class DialogCallback(val target: Any, val kind: Int) : KeyEventDispatcher.Component {
    override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
        // The method is looked up again on every call, and if it is absent this throws
        // NoSuchMethodException.
        val method = AppCompatDialog::class.java.getDeclaredMethod("superDispatchKeyEvent", KeyEvent::class.java)
        method.isAccessible = true
        // The target must be an AppCompatDialog, or the cast throws ClassCastException.
        return method.invoke(target as AppCompatDialog, event) as Boolean
    }
}

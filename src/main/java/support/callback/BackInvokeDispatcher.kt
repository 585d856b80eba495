/*
 * Sends a back-invoked event to one of several handlers picked by kind: kinds 0 and 2 call typed
 * handler methods, kind 1 calls a function, and any other kind runs target as a Runnable.
 */
package support.callback

import android.window.OnBackInvokedCallback
import ui.BackHandler

class BackInvokeDispatcher
/** Forwards onBackInvoked to the call selected by kind. */
(val target: Any, val kind: Int) : OnBackInvokedCallback {
  override fun onBackInvoked() {
    when (kind) {
      0 -> (target as BackInvokedHandler).handleBackInvoked()
      1 -> (target as Function0<*>).invoke()
      2 -> (target as BackHandler).handleBack()
      else -> (target as Runnable).run()
    }
  }
}

/*
 * Click handler whose fixed action code picks the response: 0 dismisses the owner's dialog, and
 * any other code casts the owner's handler to ProxyCallbackHandler and calls dismissOrDial.
 */
package app.data.service

import android.view.View
import app.adapters.ProxyCallbackHandler
import app.livemeter.LiveMeterDao

class ActionClickListener(
    val owner: LiveMeterDao,
    val action: Int
)  : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                owner.dialog().dismiss()
            }
            else -> {
                val verifyAdapter = (owner.handler as ProxyCallbackHandler)
                verifyAdapter.dismissOrDial()
            }
        }
    }
}

/*
 * Each invoke builds a fresh ServiceRestartReceiver; no instance is cached or shared.
 */
package app.ui.callbacks2

import com.talrador.baseapp.Utils.BroadCastReceiver.ServiceRestartReceiver

/**
 * Supplies a new ServiceRestartReceiver.
 */
object ServiceRestartReceiverFactory : () -> Any? {
    override fun invoke(): Any? = ServiceRestartReceiver()
}

/*
 * Acts as the uncaught-exception handler for one of two targets, chosen by kind. Kind 0 treats
 * target as a ServiceHost: it releases the host, then logs through the callback's owner or
 * rethrows. Every other kind treats target as a ManagedChannel: it logs every time, but only the
 * first exception puts the channel into its panic state.
 */
package app.errors

import app.channel.ManagedChannel
import app.channel.PanicStatus
import app.connectivity.ConnectivityState
import logging.ErrorLogger
import logging.LoggerFactory
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Handles an uncaught exception either for a scanner host (kind 0) or for a channel,
 * which is put into its panic state.
 */
class PanicHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        when (kind) {
            0 -> {
                val host =
                    target as ServiceHost

                // Release happens before the callback check, so it also runs when the handler goes
                // on to throw.
                host.release()
                // When callback is null, the elvis throws e wrapped in AppException out of this
                // handler.
                host.callback?.apply {
                    owner.let { ProfileFragment ->
                        LoggerFactory.forTag(ProfileFragment.logTag)
                            .apply {
                                // Logs at SEVERE with e's toString as the message and e attached.
                                Logger.getLogger(PanicHandler::class.java.name).log(Level.SEVERE, e.toString(), e)
                                ErrorLogger.log()
                            }
                    }
                } ?: throw AppException(e, 0)
            }

            else -> {
                ManagedChannel.log.log(Level.SEVERE, "[${(target as ManagedChannel).logId}] Uncaught exception in the SynchronizationContext. Panic!", e)
                val handler = target as ManagedChannel
                // The panicked flag makes this block one-shot, so later exceptions are only logged
                // by the line above.
                if (!handler.panicked) {
                    handler.panicked = true
                    handler.cancelWork(true)

                    handler.setActive(false)
                    handler.lastError = PanicStatus(e)
                    // The picker gets the same PanicStatus that was just stored in lastError.
                    handler.subchannelPicker.update(handler.lastError as PanicStatus)
                    handler.resolvers.configure(null)

                    handler.channelLogger.log(4, "PANIC! Entering TRANSIENT_FAILURE")
                    // The state transition comes last, after work is cancelled, the channel is
                    // made inactive and the error is recorded.
                    handler.state.transitionTo(ConnectivityState.TRANSIENT_FAILURE)
                }
            }
        }
    }
}

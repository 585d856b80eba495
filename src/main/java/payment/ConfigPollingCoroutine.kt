/*
 * Runs the poller's whole retry loop, suspending until it finishes.
 */
package payment

internal suspend fun pollConfig(poller: PaymentConfigPoller) {
    poller.pollLoop()
}

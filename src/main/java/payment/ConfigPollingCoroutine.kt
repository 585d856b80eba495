package payment

/**
 * Suspends until the poller has made config.maxAttempts attempts.
 */
suspend fun pollConfig(poller: PaymentConfigPoller) {
    poller.pollLoop()
}

/*
 * Polls a payment intent's status up to config.maxAttempts times and publishes each result to
 * state. pollLoop fetches once, waits a delay that grows with each attempt, then calls itself
 * again. The attempt counter lives on the instance, so any call made after the limit is reached
 * returns at once.
 */
package payment

import com.stripe.android.model.PaymentIntent
import coroutine.NetworkService
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import com.stripe.android.PaymentConfiguration
import request.Analytics
import scheduling.Dispatcher
import kotlin.math.pow
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class PaymentConfigPoller(
    private val api: NetworkService,
    private val paymentConfigProvider: Provider<PaymentConfiguration>,
    private val config: Config,
    private val dispatcher: Dispatcher
) {
    private val stateMutable = MutableStateFlow<Enum<*>?>(null)
    val state: MutableStateFlow<Enum<*>?> = stateMutable

    private var attempts = 0
    private var job: Job? = null

    private suspend fun fetchResult():Enum<*>? {
        val paymentArgs = paymentConfigProvider.get()

        // A fresh configuration is read for each fetch, and the suppliers give the publishable key
        // and the account id.
        val next = api.retrieveIntent(config.clientSecret, Analytics(ConfigFieldSupplier(paymentArgs, 0), ConfigFieldSupplier(paymentArgs, 1)),
            emptyList()
        )

        // A failed retrieval yields a null status, which is still published to state.
        val paymentIntent: PaymentIntent? = next.getOrNull()

        return paymentIntent?.status
    }

    suspend fun pollLoop() {
        if (attempts >= config.maxAttempts) return

        attempts++
        stateMutable.value = fetchResult()

        // No delay follows the last attempt.
        if (attempts >= config.maxAttempts) return

        // The wait is (attempts + 1)² seconds: 4 s after the first attempt, 9 s after the second,
        // 16 s after the third.
        val delaySec = (attempts + 1.0).pow(2.0)

        delay(delaySec.toDuration(DurationUnit.SECONDS))

        pollLoop()
    }

}

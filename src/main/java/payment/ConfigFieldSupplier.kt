package payment

import com.stripe.android.PaymentConfiguration

// Mode 0 supplies the publishable key; any other mode supplies the account id.
internal class ConfigFieldSupplier(private val config: PaymentConfiguration, private val mode: Int) : () -> String? {
    /**
     * Either value may be null; it is returned unchanged.
     */
    override fun invoke(): String? {
        return when (mode) {
            0 -> config.publishableKey
            else -> config.stripeAccountId
        }
    }
}

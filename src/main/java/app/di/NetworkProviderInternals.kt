/*
 * Another switching provider: switchingField picks which payment-networking object get() builds
 * from the value of instanceProvider. Kind 0 shares one ConfigProvider across all callers through
 * double-checked locking. Kind 8 chooses an authenticator at run time by reflection. The other
 * kinds wrap the provided object in a new instance on every call, and kinds 4 to 7 have no branch,
 * so they build a PaymentRepository like 10 upward.
 */
package app.di

import android.content.res.Resources
import app.api.MapConfigService
import app.api.ProfessionalApi
import app.api.SocketClient
import app.chart.SessionCleaner
import auth.AuthenticatorConfig
import client.ClientInfo
import config.ConfigProvider
import config.ResourceReader
import retrofit2.converter.gson.GsonConverterFactory
import app.error.ErrorMessageParser
import retrofit2.Retrofit
import interactor.PaymentInteractor
import okhttp3.OkHttpClient
import payments.IntentAuthenticator
import payments.PaymentAuthenticator
import payments.confirm.PaymentLauncher
import javax.inject.Provider
import repository.PaymentRepository
import requests.RequestExecutor
import app.sdk.model.ApiVersion

// Library internals that R8 merged into NetworkProvider (Stripe payment config, client info,
// authenticators, payment repository and interactor). No app code builds these kinds; moved here
// unchanged and kept out of the build (see README "Out of the build").
class NetworkProviderInternals(
    @JvmField val instanceProvider: Provider<*>,
    @JvmField val switchingField: Int
): Provider<Any?> {

    /**
     * instanceProvider must supply the type the branch casts to, or get() throws
     * ClassCastException. That is Resources for 0, ApiVersion for 1, AuthenticatorConfig for 2 and
     * 3, PaymentLauncher for 8, PaymentRepository for 9 and RequestExecutor otherwise.
     */
    public override fun `get`(): Any? {
        when(switchingField) {
            0 -> {
                val resources: Resources = instanceProvider.get() as Resources
                // The lock is taken from ConfigProvider itself, so every instance of this provider
                // synchronizes on the same monitor.
                val lock = ConfigProvider.lock
                // The reader is built on every call, but only the first caller's resources end up
                // in the shared instance.
                val reader: ResourceReader = ResourceReader(resources)
                // Double-checked creation of the shared instance
                var configProvider: ConfigProvider? = ConfigProvider.instance
                if (configProvider == null) {
                    synchronized(lock) {
                        // Re-reading under the lock keeps two threads that both saw null from
                        // creating two instances.
                        configProvider = ConfigProvider.instance
                        if (configProvider == null) {
                            configProvider = ConfigProvider(reader)
                            // Once instance is set, later calls return at the first null check and
                            // never take the lock.
                            ConfigProvider.instance = configProvider
                        }
                    }
                }
                return configProvider
            }
            1 -> {
                val apiVersion: ApiVersion = instanceProvider.get() as ApiVersion
                // The first field is always null. Only the version comes from ApiVersion.
                return ClientInfo(null, apiVersion.version(), "AndroidBindings/20.31.0")
            }
            2 -> {
                val config: AuthenticatorConfig = instanceProvider.get() as AuthenticatorConfig
                // Kinds 2 and 3 read the same AuthenticatorConfig type but build different
                // objects: IntentAuthenticator and PaymentLauncher.
                return IntentAuthenticator(config)
            }
            3 -> {
                val config: AuthenticatorConfig = instanceProvider.get() as AuthenticatorConfig
                return PaymentLauncher(config)
            }
            8 -> {
                // The PaymentLauncher is fetched before the reflective attempt, so
                // instanceProvider is read even when the optional class loads and the launcher
                // goes unused.
                val unsupportedAuthenticator: PaymentLauncher = instanceProvider.get() as PaymentLauncher
                // Falls back to the unsupported authenticator when the WeChat Pay module cannot be loaded
                val result: Result<PaymentAuthenticator> = try {
                    // The class is looked up by name so the module stays optional. Any Throwable,
                    // including a missing class, no public no-arg constructor or a failed cast,
                    // selects the fallback.
                    val authenticatorClass: Class<*> = Class.forName("com.stripe.android.payments.wechatpay.WeChatPayAuthenticator")
                    Result.success(authenticatorClass.getConstructor().newInstance() as PaymentAuthenticator)
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                // The fallback is the PaymentLauncher taken from instanceProvider.
                return (if (result.isFailure) unsupportedAuthenticator else result.getOrNull()) as PaymentAuthenticator
            }
            9 -> {
                val repository: PaymentRepository = instanceProvider.get() as PaymentRepository
                return PaymentInteractor(repository)
            }
            else -> {
                // switchingField 10 and every higher value land here.
                val executor: RequestExecutor = instanceProvider.get() as RequestExecutor
                // For example, switchingField 5 and 42 both return a new PaymentRepository around
                // the executor.
                return PaymentRepository(executor)
            }
        }
    }
}

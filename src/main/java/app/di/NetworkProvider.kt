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

/**
 * Each instance serves one dependency chosen by switchingField. instanceProvider supplies that
 * branch's single input, whose type must match the cast.
 */
class NetworkProvider(
    @JvmField val instanceProvider: Provider<*>,
    @JvmField val switchingField: Int
): Provider<Any?> {

    constructor(unused: Any?, instanceProvider: Provider<*>, switchingField: Int) : this(instanceProvider, switchingField)

    public override fun `get`(): Any? {
        when(switchingField) {
            0 -> {
                val resources: Resources = instanceProvider.get() as Resources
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
                return IntentAuthenticator(config)
            }
            3 -> {
                val config: AuthenticatorConfig = instanceProvider.get() as AuthenticatorConfig
                return PaymentLauncher(config)
            }
            4 -> {
                val client: OkHttpClient = instanceProvider.get() as OkHttpClient
                val builder: Retrofit.Builder = Retrofit.Builder()
                builder.baseUrl("https://plataforma.bigdatacorp.com.br/")
                // All three HTTP services share the injected client and the JSON converter. They
                // differ only in base URL and interface.
                builder.client(client)
                builder.addConverterFactory(GsonConverterFactory.create())
                val service: Any = builder.build().create(SocketClient::class.java)
                return service as SocketClient
            }
            5 -> {
                val client: OkHttpClient = instanceProvider.get() as OkHttpClient
                val builder: Retrofit.Builder = Retrofit.Builder()
                builder.baseUrl(System.getProperty("backend.url", "https://api.service-one.example/"))
                builder.client(client)
                builder.addConverterFactory(GsonConverterFactory.create())
                val service: Any = builder.build().create(ProfessionalApi::class.java)
                return service as ProfessionalApi
            }
            6 -> {
                val commonLogout: SessionCleaner = instanceProvider.get() as SessionCleaner
                return ErrorMessageParser(commonLogout)
            }
            7 -> {
                val client: OkHttpClient = instanceProvider.get() as OkHttpClient
                val builder: Retrofit.Builder = Retrofit.Builder()
                builder.baseUrl(System.getProperty("backend.url", "https://api.service-two.example/"))
                builder.client(client)
                builder.addConverterFactory(GsonConverterFactory.create())
                val service: Any = builder.build().create(MapConfigService::class.java)
                return service as MapConfigService
            }
            8 -> {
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
                return PaymentRepository(executor)
            }
        }
    }
}

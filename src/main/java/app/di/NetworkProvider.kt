/*
 * Builds network-layer objects on demand, with switchingField choosing the kind when the instance
 * is created. The Retrofit kinds take an OkHttpClient from instanceProvider, set a base URL, add
 * Gson conversion and return a generated implementation of a service interface. One kind instead
 * wraps a SessionCleaner in an ErrorMessageParser. Each get() builds a new Retrofit and a new
 * service, because nothing is kept between calls.
 */
package app.di

import android.content.res.Resources
import app.api.MapConfigService
import app.api.ProfessionalApi
import app.api.SocketClient
import app.chart.SessionCleaner
import retrofit2.converter.gson.GsonConverterFactory
import app.error.ErrorMessageParser
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import javax.inject.Provider

/**
 * What instanceProvider must yield depends on the kind: an OkHttpClient for 4, 5 and 7, and a
 * SessionCleaner for 6. Any other type throws ClassCastException.
 */
class NetworkProvider(
    @JvmField val instanceProvider: Provider<*>,
    @JvmField val switchingField: Int
): Provider<Any?> {

    constructor(unused: Any?, instanceProvider: Provider<*>, switchingField: Int) : this(instanceProvider, switchingField)

    public override fun `get`(): Any? {
        when(switchingField) {
            4 -> {
                val client: OkHttpClient = instanceProvider.get() as OkHttpClient
                val builder: Retrofit.Builder = Retrofit.Builder()
                // This base URL is fixed, unlike kinds 5 and 7, which read a system property
                // first.
                builder.baseUrl("https://plataforma.bigdatacorp.com.br/")
                builder.client(client)
                builder.addConverterFactory(GsonConverterFactory.create())
                // create() returns a dynamic proxy that implements SocketClient, so the cast that
                // follows always succeeds.
                val service: Any = builder.build().create(SocketClient::class.java)
                return service as SocketClient
            }
            5 -> {
                val client: OkHttpClient = instanceProvider.get() as OkHttpClient
                val builder: Retrofit.Builder = Retrofit.Builder()
                // If the JVM property backend.url is set, it replaces the default. Retrofit's
                // baseUrl throws IllegalArgumentException when the URL path does not end in a
                // slash, so a property value without the trailing slash makes get() throw.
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
                // Kinds 5 and 7 read the same property, so setting it sends both services to the
                // same host.
                builder.baseUrl(System.getProperty("backend.url", "https://api.service-two.example/"))
                builder.client(client)
                builder.addConverterFactory(GsonConverterFactory.create())
                val service: Any = builder.build().create(MapConfigService::class.java)
                return service as MapConfigService
            }
            else -> {
                // Kinds 0-3 and 8 and up are the Stripe roles R8 merged in; they are in
                // NetworkProviderInternals (out of the build) and no app code builds them.
                throw UnsupportedOperationException("NetworkProvider kind " + switchingField)
            }
        }
    }
}

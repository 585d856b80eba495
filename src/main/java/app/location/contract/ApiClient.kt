/*
 * Lazily builds one Retrofit instance over a shared OkHttpClient and returns ProfessionalApi
 * services from it.
 */
package app.location.contract

import app.api.ProfessionalApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {

    /**
     * Applies only to connecting; read and write timeouts keep OkHttp's defaults.
     */
    private const val TIMEOUT_SECONDS = 90L  // Set timeout to 90 seconds

    private var retrofit: Retrofit? = null

    // OkHttpClient with custom timeout settings
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()

    fun createApiService(): ProfessionalApi {
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .client(httpClient)  // Use custom OkHttpClient
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("backend.url", "https://api.service.example/"))
                .build()
        }
        // Each call creates a new service proxy, but all of them share the cached Retrofit and its
        // base URL from the first call.
        return retrofit!!.create(ProfessionalApi::class.java)
    }
}

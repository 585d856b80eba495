/*
 * Sets the User-Agent header on each OkHttp request to userAgent, then proceeds; a null userAgent
 * throws at !!.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(@JvmField val userAgent: String?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .header("User-Agent", userAgent!!).build()
        return chain.proceed(request)
    }
}

package app.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class UserAgentInterceptor(@JvmField val userAgent: String?) : Interceptor {

    override fun a(chain: RealInterceptorChain): Response {
        // A null userAgent passes construction but throws NullPointerException here on each
        // request.
        val request = chain.f
            .a()
            .c("User-Agent", userAgent!!).b()
        return chain.b(request)
    }
}

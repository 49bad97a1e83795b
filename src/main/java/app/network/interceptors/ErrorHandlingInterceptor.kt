package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Turns an unsuccessful HTTP answer into an IOException, so callers fall back as on no network.
 */
class ErrorHandlingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP ${response.code} for ${chain.request().url}")
        }
        return response
    }
}

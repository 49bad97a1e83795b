package app.network.interceptors

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every HERE call carries: JSON accepted, and the app's package as agent.
 */
class ApiHeadersInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("User-Agent", context.packageName)
            .build()
    )
}

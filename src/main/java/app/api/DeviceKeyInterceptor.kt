package app.api

import okhttp3.Interceptor
import okhttp3.Response

/** Põe a chave do dispositivo em cada pedido, lida a cada pedido; sem credenciais segue sem ela. */
class DeviceKeyInterceptor(private val client: ApiClient) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val deviceKey = client.credentials.state.value?.deviceKey
            ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().header(HEADER, deviceKey).build())
    }

    companion object {
        const val HEADER = "X-Device-Key"
    }
}

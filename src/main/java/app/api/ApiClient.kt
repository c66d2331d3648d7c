/*
 * Builds a Retrofit DeviceApi over OkHttp and converts each call into an ApiResult. Requests pass
 * through the device key interceptor and then the logger, and replies are decoded with the shared
 * json. executeSafely runs a lambda on api and passes the Response to toResult, which picks
 * Sucesso or Recusa.
 */
package app.api

import app.dao.CredentialStore
import com.torrorio.app.dados.rede.EnvelopeErro
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Cliente HTTP tipado. Cada chamada à API passa por
 * [executeSafely], que nunca propaga exceção e sempre
 * devolve um [ApiResult] terminal.
 */
class ApiClient(val credentials: CredentialStore) {

    /**
     * Ignoring unknown keys lets replies carry extra fields without failing, and this same
     * instance decodes both success bodies and error envelopes.
     */
    val json: Json = Json { ignoreUnknownKeys = true }

    val api: DeviceApi = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_SETTING, BASE_URL).trimEnd('/') + "/")
        .client(
            OkHttpClient.Builder()
                .addInterceptor(DeviceKeyInterceptor(this))
                .addInterceptor(HttpLoggingInterceptor())
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
        )
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(DeviceApi::class.java)

    suspend fun executeSafely(call: suspend DeviceApi.() -> Response<*>): ApiResult = try {
        toResult(api.call())
    } catch (e: IOException) {
        // IOException is caught first, so connection failures and timeouts report only the
        // exception class name.
        SemResposta(e::class.java.simpleName)
    } catch (e: Exception) { // parsing/serialização
        SemResposta("resposta ilegível: ${e::class.java.simpleName}: ${e.message?.take(160)}")
    }

    fun toResult(response: Response<*>): ApiResult {
        val body = response.body()
        val raw = response.raw()
        val code = raw.code
        return when {
            raw.isSuccessful && body != null -> Sucesso(body)
            // A 2xx reply with no body, such as 204, is refused as INTERNO with its HTTP code.
            raw.isSuccessful -> Recusa(CodigoRecusa.INTERNO, code, null, null)
            else -> {
                // Corpo de erro ilegível conta como ausente.
                val env = runCatching {
                    response.errorBody()?.string()
                        ?.let { json.decodeFromString(EnvelopeErro.Companion.serializer(), it) }
                }.getOrNull()
                val detalhe = env?.error
                // An unreadable envelope, or a code not found in porCodigo, gives DESCONHECIDO.
                // Retry-After is kept only as whole seconds, so "30" gives 30 and an HTTP date
                // gives null.
                Recusa(
                    CodigoRecusa.porCodigo[detalhe?.code ?: ""] ?: CodigoRecusa.DESCONHECIDO,
                    code,
                    detalhe?.requestId,
                    raw.headers["Retry-After"]?.toIntOrNull()
                )
            }
        }
    }

    companion object {
        const val BASE_URL = "https://api.app.example"

        /** System property that points the client at another backend, such as one on this machine. */
        const val BASE_URL_SETTING = "app.api.url"
    }
}

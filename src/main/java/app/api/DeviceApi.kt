package app.api

import com.torrorio.app.dados.rede.PedidoEvento
import com.torrorio.app.dados.rede.PedidoHeartbeat
import com.torrorio.app.dados.rede.PedidoInbound
import com.torrorio.app.dados.rede.PedidoLigar
import com.torrorio.app.dados.rede.PedidoVazio
import com.torrorio.app.dados.rede.RespostaEvento
import com.torrorio.app.dados.rede.RespostaHeartbeat
import com.torrorio.app.dados.rede.RespostaInbound
import com.torrorio.app.dados.rede.RespostaJobs
import com.torrorio.app.dados.rede.RespostaLigar
import com.torrorio.app.dados.rede.RespostaUnlink
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Endpoints do backend usados pelo dispositivo. */
interface DeviceApi {
    /** Liga o dispositivo com o código do dashboard; é a única chamada sem chave. */
    @POST("device/link")
    suspend fun link(@Body body: PedidoLigar): Response<RespostaLigar>

    @POST("device/heartbeat")
    suspend fun heartbeat(@Body body: PedidoHeartbeat): Response<RespostaHeartbeat>

    /** Até [limit] jobs pendentes; 204 quando não há nenhum. */
    @GET("device/jobs")
    suspend fun fetchJobs(@Query("limit") limit: Int): Response<RespostaJobs>

    /** ACK: muda o estado da mensagem [messageId]. */
    @POST("device/messages/{messageId}/events")
    suspend fun reportEvent(@Path("messageId") messageId: String, @Body body: PedidoEvento): Response<RespostaEvento>

    @POST("device/unlink")
    suspend fun unlink(@Body body: PedidoVazio): Response<RespostaUnlink>

    /** Uma SMS recebida no telefone; a mesma clientDedupKey de novo volta com duplicate. */
    @POST("device/inbound")
    suspend fun inbound(@Body body: PedidoInbound): Response<RespostaInbound>
}

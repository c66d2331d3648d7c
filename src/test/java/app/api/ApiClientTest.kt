package app.api

import app.actions.TimeoutAction
import app.dao.Ack
import app.dao.CredentialStore
import app.dao.DeviceConfig
import app.ui.EmptyRequestJob
import app.util.PhoneNumbers
import backend.Backend
import com.torrorio.app.dados.rede.Comando
import com.torrorio.app.dados.rede.ConfigDispositivo
import com.torrorio.app.dados.rede.PedidoHeartbeat
import com.torrorio.app.dados.rede.PedidoLigar
import com.torrorio.app.dados.rede.PedidoSync
import com.torrorio.app.dados.rede.RespostaEvento
import com.torrorio.app.dados.rede.RespostaHeartbeat
import com.torrorio.app.dados.rede.RespostaJobs
import com.torrorio.app.dados.rede.RespostaLigar
import com.torrorio.app.dados.rede.RespostaUnlink
import com.torrorio.app.dados.rede.TipoEvento
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val backend = Backend.start()
    private lateinit var store: CredentialStore
    private lateinit var client: ApiClient

    @Before
    fun setUp() {
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.url())
        store = CredentialStore(RuntimeEnvironment.getApplication())
        client = ApiClient(store)
    }

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiClient.BASE_URL_SETTING)
    }

    private fun call(c: suspend DeviceApi.() -> Response<*>): ApiResult = runBlocking { client.executeSafely(c) }

    private fun link(): RespostaLigar {
        backend.addLinkCode("246810", "Loja", "PT")
        val ligar = (call { link(PedidoLigar("246810")) } as Sucesso).corpo as RespostaLigar
        store.saveCredentials(DeviceConfig(ligar.deviceId, ligar.deviceKey, ligar.defaultCountry, ligar.name))
        return ligar
    }

    @Test
    fun bodyGivesTheDecodedDtoAndNoBodyGivesInterno() {
        val ligar = link()
        assertEquals(RespostaLigar("dev-1", null, null, backend.deviceKeys().single(), "PT", "Loja"), ligar)
        assertEquals(Recusa(CodigoRecusa.INTERNO, 204, null, null), call { EmptyRequestJob(1) })
    }

    @Test
    fun deviceKeyGoesWithEachRequestOnceLinked() {
        backend.queueJob("m1", "+351910000001", "Olá")
        assertEquals(401, (call { EmptyRequestJob(1) } as Recusa).http)
        link()
        val jobs = call { EmptyRequestJob(1) } as Sucesso
        assertEquals(RespostaJobs(listOf(Comando("send_sms", "m1", "+351910000001", "Olá"))), jobs.corpo)
        assertEquals(Sucesso(RespostaUnlink(true)), call { EmptyRequestJob(0) })
        assertTrue(backend.deviceKeys().isEmpty())
    }

    @Test
    fun ackMovesTheMessageStateOnce() {
        link()
        backend.queueJob("m1", "+351910000001", "Olá")
        call { fetchJobs(50) }
        val ack = Ack(1, "m1", TipoEvento.ENVIADA, null, "2026-01-02T10:00:00Z", 0, 0)
        assertEquals(Sucesso(RespostaEvento(true, "ENVIADA")), call(TimeoutAction(7, null, ack)))
        val again = call(TimeoutAction(7, null, ack)) as Recusa
        assertEquals(CodigoRecusa.TRANSICAO_INVALIDA to 409, again.codigo to again.http)
        assertEquals(listOf("m1 ENVIADA"), backend.events())
    }

    @Test
    fun errorEnvelopeGivesCodeStatusRequestIdAndRetryAfter() {
        link()
        backend.setConfig("Loja 2", 15, 60)
        backend.queueCommand("device_revoked")
        backend.limitHeartbeats(60)
        val beat = PedidoHeartbeat(80, -90, 0)
        assertEquals(
            Sucesso(RespostaHeartbeat(true, listOf(Comando("device_revoked")), ConfigDispositivo("Loja 2", 15, 60))),
            call { heartbeat(beat) },
        )
        val limited = call { heartbeat(beat) } as Recusa
        assertTrue(limited.esperarSegundos in 55..60)
        assertEquals(Recusa(CodigoRecusa.LIMITE_EXCEDIDO, 429, "req-3", limited.esperarSegundos), limited)
        // An HTTP-date Retry-After and a plain-text body.
        backend.closeUntil(Instant.now().plusSeconds(600))
        assertEquals(Recusa(CodigoRecusa.DESCONHECIDO, 503, null, null), call { heartbeat(beat) })
    }

    @Test
    fun refusedConnectionGivesTheExceptionName() {
        backend.close()
        assertEquals(SemResposta("ConnectException"), call { fetchJobs(50) })
    }

    @Test
    fun revokedAndRetryableRefusals() {
        fun r(codigo: CodigoRecusa, http: Int) = Recusa(codigo, http, null, null)
        assertTrue(PhoneNumbers.isRevoked(r(CodigoRecusa.DISPOSITIVO_REVOGADO, 403)))
        assertTrue(PhoneNumbers.isRevoked(r(CodigoRecusa.DESCONHECIDO, 401)))
        assertFalse(PhoneNumbers.isRevoked(r(CodigoRecusa.DESCONHECIDO, 404)))
        assertTrue(PhoneNumbers.isRetryable(r(CodigoRecusa.INTERNO, 204)))
        assertTrue(PhoneNumbers.isRetryable(r(CodigoRecusa.LIMITE_EXCEDIDO, 429)))
        assertTrue(PhoneNumbers.isRetryable(r(CodigoRecusa.DESCONHECIDO, 503)))
        assertFalse(PhoneNumbers.isRetryable(r(CodigoRecusa.TRANSICAO_INVALIDA, 409)))
    }

    @Test
    fun jsonGoesThroughTheJavaSerializers() {
        val json = client.json
        assertThrows(MissingFieldException::class.java) {
            json.decodeFromString(RespostaLigar.serializer(), """{"deviceId":"d","defaultCountry":null,"name":null}""")
        }
        assertEquals("""{"threads":[],"windowDays":30}""", json.encodeToString(PedidoSync.serializer(), PedidoSync(emptyList(), windowDays = 30)))
        fun <T> roundTrip(serializer: KSerializer<T>, value: T) =
            assertEquals(value, json.decodeFromString(serializer, json.encodeToString(serializer, value)))
        roundTrip(RespostaHeartbeat.serializer(), RespostaHeartbeat(true, listOf(Comando("device_revoked")), ConfigDispositivo("Loja", 20, null)))
        roundTrip(RespostaJobs.serializer(), RespostaJobs(listOf(Comando("send_sms", "m1", "+351910000001", "Olá"))))
        roundTrip(RespostaLigar.serializer(), RespostaLigar("d", "2026-01-01", 30, "k", null, "Loja"))
    }
}

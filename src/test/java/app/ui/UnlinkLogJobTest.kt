/*
 * Runs UnlinkLogJob against a local backend. The credentials and config_nome are cleared in every
 * case, and the job logs the outcome under DsUnlink: a revoked key, a refusal, no connection, or a
 * timeout after six seconds. LazyApplication delays creating the application until start asks for
 * it, after the base URL property has been set.
 */
package app.ui

import app.api.ApiClient
import app.api.Sucesso
import app.dao.DeviceConfig
import backend.Backend
import com.torrorio.app.Aplicacao
import com.torrorio.app.dados.rede.PedidoLigar
import com.torrorio.app.dados.rede.RespostaLigar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UnlinkLogJobTest {
    /**
     * A fresh backend is started for each test instance.
     */
    private val backend = Backend.start()
    private lateinit var app: Aplicacao

    /** Starts the app against url (its one ApiClient reads the setting when the app starts), the cycle paused. */
    private fun start(url: String) {
        System.setProperty(ApiClient.BASE_URL_SETTING, url)
        // With lazy loading, this call is where the application is first created, so it sees the
        // property set just above.
        app = RuntimeEnvironment.getApplication() as Aplicacao
        app.configuracao.mutablePaused.value = true
    }

    @After
    fun stop() {
        backend.close()
        // Cleared so that a later test's application does not start against this URL.
        System.clearProperty(ApiClient.BASE_URL_SETTING)
    }

    /** Runs the unlink, checks that credentials and preferences are gone and gives the logged outcome. */
    private fun unlink(key: String = "chave-antiga"): String {
        app.credenciais.saveCredentials(DeviceConfig("dev-1", key, "PT", "Loja"))
        app.configuracao.preferences.edit().putString("config_nome", "Loja").commit()
        // The job is invoked directly inside runBlocking, so it has finished before the checks
        // below.
        runBlocking { UnlinkLogJob(app, 1) }
        assertNull(app.credenciais.state.value)
        assertFalse(app.configuracao.preferences.contains("config_nome"))
        // The outcome is the last message logged under DsUnlink.
        return ShadowLog.getLogsForTag("DsUnlink").last().msg
    }

    @Test
    fun unlinkLogsTheAnswerRefusalOrSilenceAndAlwaysClears() {
        backend.addLinkCode("1357", "Loja", "PT")
        start(backend.url())
        // Links with code 1357 to obtain a key that the backend actually holds.
        val ligar = runBlocking { app.cliente.executeSafely { link(PedidoLigar("1357")) } as Sucesso }.corpo as RespostaLigar
        // With the real key, the backend answers 200 and drops the key.
        assertEquals("unlink §4.6: 200, chave revogada", unlink(ligar.deviceKey))
        assertTrue(backend.deviceKeys().isEmpty())

        // The default key is unknown to the backend, which refuses with 401.
        assertEquals("unlink §4.6: recusa 401/DESCONHECIDO, segue por presença", unlink())
        backend.close()
        // With the backend closed, the request fails with ConnectException and the clearing still
        // happens.
        assertEquals("unlink §4.6: sem resposta (ConnectException), segue por presença", unlink())
    }

    @Test
    fun unlinkStopsWaitingAfterSixSeconds() {
        // A listening socket that is never accepted from: connections open but no answer ever
        // comes.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            start("http://${InetAddress.getLoopbackAddress().hostAddress}:${silent.localPort}")
            val started = System.nanoTime()
            assertEquals("unlink §4.6: timeout, segue por presença", unlink())
            // Elapsed milliseconds must fall between the six-second limit and 15 seconds.
            assertTrue((System.nanoTime() - started) / 1_000_000 in 6_000..15_000)
        }
    }
}

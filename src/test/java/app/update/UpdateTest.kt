package app.update

import app.ui.VersionCheckJob
import backend.Backend
import com.torrorio.app.Aplicacao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private val backend = Backend.start().also { System.setProperty("app.update.url", it.url()) }
    private val app = RuntimeEnvironment.getApplication() as Aplicacao

    @After
    fun stop() = backend.close()

    private fun published() = runBlocking {
        withContext(Dispatchers.IO, UpdateTask(0, null, app.actualizacoes) as suspend CoroutineScope.() -> PublishedUpdate?)
    }

    private fun download(ficheiro: String) = runBlocking {
        withContext(Dispatchers.IO, UpdateDownloader(app.actualizacoes, PublishedUpdate("9.0.0", ficheiro), null, 0) as suspend CoroutineScope.() -> ReadyUpdate?)
    }

    private fun logged() = ShadowLog.getLogsForTag("DsActualizacao").map { it.msg }

    @Test
    fun versionCheckRunsOncePerDayAndRecordsWhatTheHiddenVersionPatternGives() = runBlocking {
        backend.setUpdate("gateway-9.0.0.apk", byteArrayOf(1, 2, 3))
        val prefs = app.configuracao.preferences
        prefs.edit().putLong("versao_verificada_em", System.currentTimeMillis() - 60_000).commit()
        VersionCheckJob(app, app)
        assertFalse(prefs.contains("versao_pronta"))

        prefs.edit().putLong("versao_verificada_em", System.currentTimeMillis() - 25 * 3_600_000L).commit()
        VersionCheckJob(app, app)
        // the name comes from Content-Disposition; the hidden pattern takes an empty version out of it,
        // which is never newer, so the check is recorded with nothing to download
        assertEquals(PublishedUpdate("", "gateway-9.0.0.apk"), published())
        assertEquals("", prefs.getString("versao_pronta", null))
        assertTrue(System.currentTimeMillis() - prefs.getLong("versao_verificada_em", 0) < 60_000)
        assertTrue(app.actualizacoes.updateDir.list()!!.isEmpty())
    }

    @Test
    fun downloaderStaysInItsFolderAndKeepsNothingThatDoesNotVerify() {
        val dir = app.actualizacoes.updateDir
        File(dir, "antiga.apk").writeText("antiga")
        assertNull(download("../fora.apk"))
        assertTrue(File(dir, "antiga.apk").exists())

        // nothing published: the download fails, other files are gone and no partial file is left
        assertNull(download("gateway.apk"))
        assertEquals(emptyList<String>(), dir.list()!!.toList())
        assertEquals("descarga da versão 9.0.0 falhou", logged().last())

        // the published .sha256 is the real hex digest, which the hidden checksum pattern never accepts:
        // the download is discarded and the file already there is neither reused nor replaced
        backend.setUpdate("gateway.apk", byteArrayOf(1, 2, 3))
        File(dir, "gateway.apk").writeText("anterior")
        assertNull(download("gateway.apk"))
        assertEquals(listOf("gateway.apk"), dir.list()!!.toList())
        assertEquals("anterior", File(dir, "gateway.apk").readText())
        assertEquals("sha256 não bate na versão 9.0.0; descartada", logged().last())
    }
}

/*
 * Builds a linked device state from real parts: saved credentials, a sticky battery reading and a
 * Room database holding sends and a received message. It wraps these in AppDependencies and stores
 * them on the application as painel. One test reads the log lines and snapshot flows straight from
 * that object and checks that refresh rereads permissions. The other renders MainActivity over the
 * same state in day and night mode and compares a background pixel with the colour schemes.
 */
package app.ui

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import androidx.room.CoroutinesRoom
import app.dao.CredentialStore
import app.dao.DeviceConfig
import app.dao.EnvioDao
import app.dao.MessageDbTask
import app.dao.PreferencesStore
import app.dao.ReceivedDao
import app.dao.ReceivedMessage
import app.dao.SendState
import app.dao.SmsSendRecord
import app.sms.AppDependencies
import app.sms.LogLine
import app.sms.PermissionGroup
import app.sms.PhotoState
import app.status.BatteryMonitor
import app.status.PermissionHelper
import app.status.StateHolder
import app.status.TelephonyInfo
import app.theme.ColorSchemes
import com.torrorio.app.Aplicacao
import com.torrorio.app.MainActivity
import com.torrorio.app.dados.local.Base
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class DashboardTest {
    private val app = RuntimeEnvironment.getApplication() as Aplicacao
    /**
     * All record times are offsets from this one instant, which fixes their order.
     */
    private val now = System.currentTimeMillis()

    /** A linked phone at 55% and charging, with one send queued, one sent, one failed and one received today. */
    private fun linked(): AppDependencies = runBlocking {
        val credentials = CredentialStore(app)
        // Saved credentials make the snapshot report the phone as linked under the name and
        // country given here.
        credentials.saveCredentials(DeviceConfig("d-1", "chave", "PT", "Loja"))
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 55)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        val base = Base.build(app)
        val envios = EnvioDao(base)
        val recebidas = ReceivedDao(base)
        // Every send goes to the same number; only id, state, creation time and completion time
        // vary.
        fun envio(id: String, estado: SendState, at: Long, done: Long?) = SmsSendRecord(id, "+351910000001", "t", 1, estado, at, done, 0, null)
        // The inserts run through CoroutinesRoom.execute with inTransaction set to true.
        CoroutinesRoom.execute(base, true, MessageDbTask(2, envios, arrayListOf(
            envio("fila", SendState.FILA, now - 3000, null), envio("ok", SendState.ENTREGUE, now - 1000, now),
            envio("erro", SendState.FALHADA, now - 4000, now))))
        CoroutinesRoom.execute(base, true, MessageDbTask(4, recebidas,
            ReceivedMessage("in", "+351920000002", "olá", "", now - 2000, false, 1, null, 0)))
        AppDependencies(credentials, PreferencesStore(app), TelephonyInfo(app), PermissionHelper(app), BatteryMonitor(app),
            StateHolder(app), envios, recebidas).also { app.painel = it }
    }

    @Test
    fun snapshotAndLogCombineTheSourcesAndRefreshRecomputes() = runBlocking {
        val deps = linked()
        @Suppress("UNCHECKED_CAST")
        val lines = (deps.logLines as Flow<List<LogLine>>).first()
        // Lines are ordered newest first by creation time: ok −1000, in −2000, fila −3000, erro
        // −4000. A number keeps its first four and last two characters: "+351910000001" becomes
        // "+351*******01".
        assertEquals(listOf("ok +351*******01 ENTREGUE", "in +351*******02 RECEBIDA", "fila +351*******01 FILA", "erro +351*******01 FALHADA"),
            lines.map { "${it.key} ${it.hiddenNumber} ${it.status}" })
        // An unlimited channel, so the collector never suspends on send while the test waits.
        val snapshots = Channel<PhotoState>(Channel.UNLIMITED)
        val job = launch { deps.snapshot.collect { snapshots.send(it as PhotoState) } }
        val first = snapshots.receive()
        // One each of queued, sent today and failed today. The 55 and true come from the sticky
        // reading. SMS heads the missing permissions.
        assertEquals("LIGADO Loja PT 1/1/1 55 true 20 [SMS]",
            with(first) { "$linkState $name $country $queuedCount/$sentToday/$failedToday $batteryLevel $charging $batteryThreshold ${missingPermissions.take(1)}" })
        // Permissions are read again only on a refresh.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS)
        deps.refresh()
        // Waits for a snapshot without SMS among the missing permissions and fails after 5
        // seconds.
        withTimeout(5000) { while (PermissionGroup.SMS in snapshots.receive().missingPermissions) Unit }
        job.cancel()
    }

    private fun dashboard(): Bitmap {
        linked()
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        // Twenty rounds of idling and sleeping, about a second, give the background database and
        // flow work time to reach the screen.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        return Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    @Test
    fun themeFollowsNightModeAndTheDashboardReadsItsColors() {
        val day = dashboard()
        // Keeps the day render as a PNG under target for inspection.
        File("target/dashboard.png").outputStream().use { day.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The upper 32 bits of the scheme's background value are its ARGB colour. This is compared
        // with the bottom-left pixel, 4 px in from each edge.
        assertEquals((ColorSchemes.light.background ushr 32).toInt(), day.getPixel(4, day.height - 4))
        // Adds the night qualifier, so the next activity uses the dark scheme.
        RuntimeEnvironment.setQualifiers("+night")
        val night = dashboard()
        assertEquals((ColorSchemes.dark.background ushr 32).toInt(), night.getPixel(4, night.height - 4))
    }
}

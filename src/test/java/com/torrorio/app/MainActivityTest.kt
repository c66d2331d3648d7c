/*
 * Drives MainActivity on a linked dashboard through Robolectric. The first test follows the
 * missing-permissions row through one request, the result, the settings screen and a refresh on
 * resume. The second makes a downloaded version appear, installs it through the unknown-sources
 * settings and a content URI, and checks that the update notification opens MainActivity. Each
 * step polls the rendered texts with waitFor until the dashboard shows the expected state.
 */
package com.torrorio.app

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.view.View
import app.dao.DeviceConfig
import app.notification.Notifications
import app.update.ReadyUpdate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.io.File

/** The linked dashboard's own steps: asking for missing permissions and installing a downloaded version. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication() as Aplicacao
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read anew on each use, from whichever activity the controller currently holds.
     */
    private val view: View get() = controller.get().window.decorView

    private fun linkedDashboard() {
        // The sticky battery reading and the saved credentials must exist before the activity
        // starts, so it opens on the linked dashboard.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        runBlocking { app.credenciais.saveCredentials(DeviceConfig("d-1", "chave", "PT", "Loja")) }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { "Estado" in view.texts() }
    }

    /**
     * The value shown right after the "Permissões em falta" label in the dashboard's list of
     * texts.
     */
    private fun missing() = view.texts().let { it[it.indexOf("Permissões em falta") + 1] }

    /**
     * On failure, the message lists the texts currently on screen.
     */
    private fun waitFor(done: () -> Boolean) = waitFor({ "dashboard: ${view.texts()}" }, done)

    @Test
    fun missingPermissionsRowAsksOnceThenOpensSettingsAndRefreshesOnResultAndResume() {
        linkedDashboard()
        // BATERIA is not missing, so only these four groups are listed.
        assertEquals("sms, notificacoes, historico_sms, contactos", missing())
        view.click("Permissões em falta")
        val asked = shadowOf(controller.get()).lastRequestedPermission
        // One request covers the permissions of every missing group, in group order.
        assertEquals(listOf(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS), asked.requestedPermissions.toList())
        // Each requested group is marked pedida_ in the painel's preferences, while BATERIA stays
        // unmarked.
        assertTrue(listOf("SMS", "NOTIFICACOES", "HISTORICO_SMS", "CONTACTOS", "BATERIA").map { app.painel.permissions.prefs.getBoolean("pedida_$it", false) }
            == listOf(true, true, true, true, false))
        // the answer: contacts granted, the rest denied
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The grant is set on the shadow first, so that rereading the permissions after the result
        // sees contacts as granted.
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            asked.requestedPermissions.map { if (it == Manifest.permission.READ_CONTACTS) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray())
        waitFor { missing() == "sms, notificacoes, historico_sms" }
        // every missing group asked for already: the row opens the app's settings
        view.click("Permissões em falta")
        // Intent has no value equality, so both intents are compared through toUri(0).
        assertEquals(app.painel.permissions.settingsIntent().toUri(0), shadowOf(controller.get()).nextStartedActivity.toUri(0))
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS)
        // The permissions are reread on resume, so the SMS grant removes sms from the row.
        controller.pause().resume()
        waitFor { missing() == "notificacoes, historico_sms" }
    }

    @Test
    fun readyVersionInstallsThroughCommandTaskAndTheNotificationOpensTheDashboard() {
        linkedDashboard()
        assertFalse("Instalar" in view.texts())
        val apk = File(app.actualizacoes.updateDir, "app-2.0.apk").apply { writeText("apk") }
        // A file in the update folder and a recorded version make the "Instalar" action appear.
        app.configuracao.saveVerifiedVersion("2.0", System.currentTimeMillis())
        waitFor { "Instalar" in view.texts() }
        // With installs from unknown sources not allowed, the tap opens that settings page for
        // this package instead.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        view.click("Instalar")
        val settings = shadowOf(controller.get()).nextStartedActivity
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES package:${app.packageName}", "${settings.action} ${settings.data}")
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        view.click("Instalar")
        val install = shadowOf(controller.get()).nextStartedActivity
        assertEquals("${Intent.ACTION_VIEW} content://com.torrorio.app.ficheiros/actualizacoes/app-2.0.apk application/vnd.android.package-archive",
            "${install.action} ${install.dataString} ${install.type}")
        // The package is handed over as a content URI with a read grant, not as a file path.
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // POST_NOTIFICATIONS is granted so that Notifications.show posts a notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Notifications.show(app, ReadyUpdate("2.0", apk))
        // The intent saved in the single posted notification's content PendingIntent.
        val tap = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
    }
}

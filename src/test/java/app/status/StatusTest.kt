/*
 * Robolectric tests for the phone-status sources. BatteryMonitor's flow is fed by sticky battery
 * broadcasts and the main looper, and StateHolder's network flow by ConnectivityManager callbacks.
 * Both are collected on an unconfined coroutine, and cancelling that collection must unregister
 * the receiver or callback. TelephonyInfo, PermissionHelper and ContactNameResolver are checked
 * through shadowed system services, granted or denied permissions, and a counting contacts
 * provider registered under the contacts authority.
 */
package app.status

import android.Manifest.permission.*
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.Uri
import android.os.BatteryManager.*
import android.os.Build
import android.os.Looper
import android.provider.ContactsContract
import android.provider.Settings
import android.telephony.TelephonyManager
import app.sms.PermissionGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.SignalStrengthBuilder
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class StatusTest {
    /**
     * The Robolectric application that every test sends broadcasts to, grants permissions on and
     * takes system services from.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds the battery-changed intent with level, scale and status extras, the fields
     * BatteryMonitor.readBattery turns into a BatteryState.
     */
    private fun battery(level: Int, scale: Int, status: Int) = Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(EXTRA_LEVEL, level).putExtra(EXTRA_SCALE, scale).putExtra(EXTRA_STATUS, status)

    /**
     * Dispatchers.Unconfined runs the collector in the caller's thread until it first suspends, so
     * the first value is already in the list when launch returns. The returned Job is cancelled to
     * end the collection.
     */
    private fun <T> collect(flow: Flow<T>, into: MutableList<T>) =
        CoroutineScope(Dispatchers.Unconfined).launch { flow.collect { into += it } }

    @Test
    fun batteryFlowStartsWithStickyReadingEmitsChangesAndUnregisters() {
        // Sent before collecting, so the flow's first value comes from this sticky reading: 40 of
        // 100, discharging.
        app.sendStickyBroadcast(battery(40, 100, BATTERY_STATUS_DISCHARGING))
        val seen = mutableListOf<BatteryState>()
        val job = collect(BatteryMonitor(app).states, seen)
        // The receiver gets this broadcast only when the main looper is idled on the next line.
        app.sendStickyBroadcast(battery(41, 100, BATTERY_STATUS_CHARGING))
        shadowOf(Looper.getMainLooper()).idle()
        // FULL reads as charging too, so this reading equals the last one and is not emitted
        app.sendStickyBroadcast(battery(41, 100, BATTERY_STATUS_FULL))
        shadowOf(Looper.getMainLooper()).idle()
        // The charging reading gives 41 and true. That differs from the first reading 40 and
        // false, so it is emitted.
        assertEquals(listOf(BatteryState(40, false), BatteryState(41, true)), seen)
        job.cancel()
        // Cancelling the collection must leave no receiver for ACTION_BATTERY_CHANGED.
        assertTrue(shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED) })
    }

    @Test
    fun readBatteryTruncatesThePercentageAndDefaultsMissingExtras() {
        // A level of 2 on a scale of 3 is 66.7%, which is truncated to 66. FULL counts as
        // charging.
        assertEquals(BatteryState(66, true), BatteryMonitor.readBattery(battery(2, 3, BATTERY_STATUS_FULL)))
        // A scale of 0 gives 0 instead of a division error, and NOT_CHARGING reads as not
        // charging.
        assertEquals(BatteryState(0, false), BatteryMonitor.readBattery(battery(5, 0, BATTERY_STATUS_NOT_CHARGING)))
        // An intent with no extras at all gives 0 and not charging.
        assertEquals(BatteryState(0, false), BatteryMonitor.readBattery(Intent()))
    }

    @Test
    fun networkFlowRepublishesInternetStateOnNetworkEvents() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork!!
        // The active network is given the internet capability before collecting, so the first
        // value is true.
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) }
        shadowOf(cm).setNetworkCapabilities(network, online)
        val seen = mutableListOf<NetworkState>()
        val job = collect(StateHolder(app).state, seen)
        // Collecting the flow registers exactly one network callback.
        val callback = shadowOf(cm).networkCallbacks.single()
        // Each event is preceded by a matching capability change, so the manager and the callback
        // agree on the state.
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        callback.onLost(network)
        shadowOf(cm).setNetworkCapabilities(network, online)
        callback.onCapabilitiesChanged(network, online)
        // Three values: the initial reading, the loss, and the regained internet capability.
        assertEquals(listOf(true, false, true), seen.map { it.hasInternet })
        job.cancel()
        // Cancelling the collection must unregister the callback.
        assertTrue(shadowOf(cm).networkCallbacks.isEmpty())
    }

    @Test
    fun deviceInfoWithSimAndPermission() {
        // A ready SIM with lower-case country codes, two modems and one LTE cell at an RSRP of
        // -95.
        val tm = shadowOf(app.getSystemService(TelephonyManager::class.java)!!)
        tm.setSimState(TelephonyManager.SIM_STATE_READY)
        tm.setSimOperatorName("Operadora")
        tm.setSimCountryIso("pt")
        tm.setNetworkCountryIso("es")
        tm.setLine1Number("+351910000000")
        tm.setActiveModemCount(2)
        tm.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
            listOf(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build())).build())
        // With READ_PHONE_NUMBERS granted, the line number set above can be read.
        shadowOf(app).grantPermissions(READ_PHONE_NUMBERS)
        val phone = TelephonyInfo(app)
        val info = phone.collectDeviceInfo()
        // The country codes come back upper-cased: "pt" becomes "PT" and "es" becomes "ES".
        assertEquals(listOf("Operadora", "PT", "ES", "+351910000000"),
            listOf(info.simOperatorName, info.simCountryIso, info.networkCountryIso, info.phoneNumber))
        assertEquals(listOf(Build.MANUFACTURER, "Operadora", "ES"), listOf(info.marca, info.operadora, info.rede))
        assertTrue(info.hasSim)
        assertEquals(2, info.simCount)
        // The signal in dBm is the LTE cell's RSRP of -95.
        assertEquals(-95, phone.getSignalDbm())
    }

    @Test
    fun deviceInfoWithoutSimOrPermissionGivesNullsAndNoSignal() {
        val tm = shadowOf(app.getSystemService(TelephonyManager::class.java)!!)
        // An absent SIM, a blank operator name, an empty country code, and a number that is set
        // while READ_PHONE_NUMBERS is not granted.
        tm.setSimState(TelephonyManager.SIM_STATE_ABSENT)
        tm.setSimOperatorName(" ")
        tm.setSimCountryIso("")
        tm.setLine1Number("+351910000000")
        tm.setActiveModemCount(0)
        val phone = TelephonyInfo(app)
        val info = phone.collectDeviceInfo()
        // The blank " " and empty "" values become null, and the number is withheld without the
        // permission.
        assertEquals(listOf(null, null, null), listOf(info.simOperatorName, info.simCountryIso, info.phoneNumber))
        assertFalse(info.hasSim)
        // A modem count of 0 is reported as one SIM slot.
        assertEquals(1, info.simCount)
        // With no signal strength set, the reading falls back to -113.
        assertEquals(-113, phone.getSignalDbm())
    }

    @Test
    fun requestedMarksAreClearedOnlyOnce() {
        // The "permissoes" preferences file in private mode (0), where PermissionHelper keeps its
        // pedida_ marks.
        val marks = app.getSharedPreferences("permissoes", 0)
        // a file the one-time reset has not run on yet (the app's start has run it on this one)
        marks.edit().putBoolean("pedida_CONTACTOS", true).remove("marcas_repostas_v2").commit()
        // A helper working on a file without marcas_repostas_v2 reports CONTACTOS as not
        // requested, even though the mark was set.
        assertFalse(PermissionHelper(app).wasRequested(PermissionGroup.CONTACTOS))
        marks.edit().putBoolean("pedida_CONTACTOS", true).commit()
        // After that first run, a mark set again survives a new helper, so the clearing happens
        // once per file.
        assertTrue(PermissionHelper(app).wasRequested(PermissionGroup.CONTACTOS))
    }

    @Test
    fun groupCountsAsGrantedOnlyWithAllItsPermissions() {
        val helper = PermissionHelper(app)
        // A group counts as granted only when every permission in its list is granted.
        fun granted(group: PermissionGroup) = helper.hasPermissions(PermissionHelper.permissionsFor(group))
        shadowOf(app).grantPermissions(SEND_SMS, READ_SMS)
        // SEND_SMS and READ_SMS alone are not enough for SMS. Granting RECEIVE_SMS completes the
        // group.
        assertFalse(granted(PermissionGroup.SMS))
        shadowOf(app).grantPermissions(RECEIVE_SMS)
        assertTrue(granted(PermissionGroup.SMS))
        // HISTORICO_SMS is already satisfied by the SMS permissions granted here.
        assertTrue(granted(PermissionGroup.HISTORICO_SMS))
        assertFalse(granted(PermissionGroup.NOTIFICACOES))
        assertFalse(granted(PermissionGroup.CONTACTOS))
        // BATERIA counts as granted without any grant made for it in this test.
        assertTrue(granted(PermissionGroup.BATERIA))
    }

    @Test
    fun settingsIntentPrefersRestrictedSettingsFromApi33() {
        val helper = PermissionHelper(app)
        val packageUri = Uri.parse("package:" + app.packageName)
        // Nothing resolves the restricted-settings intent yet, so the helper falls back to the
        // application details screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, helper.settingsIntent().action)
        val restricted = Intent("android.settings.MANAGE_APP_RESTRICTED_SETTINGS").setData(packageUri)
        // Once an activity resolves the restricted-settings intent for this package, the helper
        // prefers it.
        shadowOf(app.packageManager).addResolveInfoForIntent(restricted,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "settings"; name = "Restricted" } })
        assertEquals(restricted.action, helper.settingsIntent().action)
        // With SDK_INT forced to 32, the helper returns the details screen for the package even
        // though the restricted activity still resolves.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        val old = helper.settingsIntent()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, old.action)
        assertEquals(packageUri, old.data)
    }

    /**
     * A contacts provider that counts its queries and returns the padded name " Maria " only for
     * the last path segment "+351 910".
     */
    class Contacts : ContentProvider() {
        var queries = 0
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)).apply {
                queries++
                if (uri.lastPathSegment == "+351 910") addRow(arrayOf(" Maria "))
            }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, v: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun contactNameIsCachedAndWithheldWithoutPermission() {
        // Created under ContactsContract.AUTHORITY so the resolver's lookups reach this provider.
        val contacts = Robolectric.buildContentProvider(Contacts::class.java)
            .create(ProviderInfo().apply { authority = ContactsContract.AUTHORITY }).get()
        shadowOf(app).grantPermissions(READ_CONTACTS)
        val resolver = ContactNameResolver(app)
        assertEquals("Maria", resolver.resolveContactName("+351 910"))
        // The second lookup of the same number is answered without querying again.
        assertEquals("Maria", resolver.resolveContactName("+351 910"))
        // A blank number gives null without any query, which is why the provider count stays at 1.
        assertNull(resolver.resolveContactName(" "))
        assertEquals(1, contacts.queries)
        shadowOf(app).denyPermissions(READ_CONTACTS)
        // After READ_CONTACTS is denied, the name is withheld, although it was resolved before.
        assertNull(resolver.resolveContactName("+351 910"))
    }
}

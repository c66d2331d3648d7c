/*
 * Drives the whole app once in Robolectric against a local Backend. It seeds a link code, a config
 * and two SMS jobs, opens MainActivity, types the code and taps through the Compose UI. It then
 * waits for both jobs to be sent, reported and acknowledged, and finally unlinks. Start runs these
 * stages and adds one report line per stage; StartApp prints the report and saves a screenshot,
 * while StartTest asserts on the same run. The Radio shadow records every multipart send, so the
 * test can fire each send's sent and delivery PendingIntents itself, and the helper functions
 * reach the Compose semantics tree and pump the main looper while polling.
 */
package com.torrorio.app

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import android.os.Looper
import android.telephony.SmsManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import app.api.ApiClient
import app.dao.SendState
import backend.Backend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSmsManager
import org.robolectric.shadows.ShadowSubscriptionManager
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The radio: Robolectric's SmsManager shadow, keeping every send (it keeps only the last). */
@Implements(SmsManager::class)
class Radio : ShadowSmsManager() {
    @Implementation
    override fun sendMultipartTextMessage(to: String?, sc: String?, parts: ArrayList<String>?, sent: ArrayList<PendingIntent>?, delivered: ArrayList<PendingIntent>?) {
        // The stock shadow runs first, so lastSentMultipartTextMessageParams already holds this
        // call's params when they are appended.
        super.sendMultipartTextMessage(to, sc, parts, sent, delivered)
        sends += lastSentMultipartTextMessageParams
    }

    companion object {
        /**
         * This list lives in the companion and is shared across runs in the sandbox, so Start.run
         * clears it before seeding jobs. Copy-on-write lets it be iterated while a send is
         * appended.
         */
        val sends = CopyOnWriteArrayList<TextMultipartParams>()
    }
}

/** The app's own start against the backend stand-in, as the README's Start section tells. */
class Start {
    companion object {
        /** A package of nothing: its own sandbox, as Compose's main dispatcher keeps state from other tests in theirs. */
        const val OWN_SANDBOX = "com.torrorio.app.start"
    }

    /**
     * The backend starts as soon as a Start is built, so every Start must reach close() even when
     * run() fails.
     */
    val backend = Backend.start()
    /**
     * Stages are added in a fixed order: linked, jobs sent, states, ACKs, dashboard, unlinked.
     * StartTest reads index 4 as the dashboard line.
     */
    val report = mutableListOf<String>()
    lateinit var app: Aplicacao
    lateinit var screenshot: Bitmap

    fun run() {
        // Set before getApplication below: with LazyApplication ON, the application is created
        // only on first access, so it starts with these URLs in place.
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.url())
        System.setProperty("app.update.url", backend.url())
        ShadowSubscriptionManager.setDefaultSmsSubscriptionId(1)
        Radio.sends.clear()
        backend.addLinkCode("4821", "Loja Centro", "PT")
        // The sync tests read setConfig's numbers back as battery threshold and cycle seconds, so
        // the cycle here is 2 s. The 120 below is only the fallback for a missing preference.
        backend.setConfig("Loja Centro", 20, 2)
        backend.queueJob("curta", "+351910000001", "A sua encomenda está pronta.")
        // A 39-character sentence repeated five times gives 195 characters, which StartTest
        // expects to go out in two parts.
        backend.queueJob("longa", "+351910000002", "A sua encomenda 4711 foi enviada hoje. ".repeat(5))
        app = RuntimeEnvironment.getApplication() as Aplicacao
        // the phone: its permissions granted, its battery's sticky broadcast
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        // setup() takes the activity through create, start, resume and visible, so its decor view
        // holds the composed UI.
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        // The link screen counts as ready once any node accepts SetText, and the first such node
        // is taken as the code field.
        wait { view.nodes().any { SemanticsActions.SetText in it.config } }
        view.nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("4821"))
        view.click("Ligar")
        // Two recorded sends, one per queued job, mean the app linked, ran a cycle and dispatched
        // both.
        wait { Radio.sends.size == 2 }
        val linked = app.credenciais.state.value!!
        report += "linked: ${linked.deviceId} \"${linked.nome}\" (${linked.paisPorOmissao}), cycle every ${app.configuracao.preferences.getInt("config_ciclo_s", 120)} s"
        report += "jobs sent: " + Radio.sends.joinToString { "${it.destinationAddress} in ${it.parts.size} part(s)" }
        // zip pairs ids with sends in send order, so curta must be sent first. Each job gets
        // ENVIADA from its sent reports before its delivery reports are fired.
        for ((id, send) in listOf("curta", "longa").zip(Radio.sends)) {
            send.sentIntents.forEach { it.send(app, Activity.RESULT_OK, null) }
            wait { state(id) == SendState.ENVIADA }
            send.deliveryIntents.forEach { it.send(app, Activity.RESULT_OK, null) }
            wait { state(id) == SendState.ENTREGUE }
        }
        report += "states: curta ${state("curta")}, longa ${state("longa")}"
        // Four events: ENVIADA and ENTREGUE for each of the two jobs.
        wait { backend.events().size == 4 }
        report += "ACKs at the stand-in: ${backend.events().joinToString()} (stand-in states: curta ${backend.state("curta")}, longa ${backend.state("longa")})"
        wait { "Desligar" in view.texts() }
        report += "dashboard: ${view.texts().joinToString(" | ")}"
        // Drawn in the NATIVE graphics mode from the class annotations, at the w360dp-h640dp size
        // the qualifiers set.
        screenshot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        view.click("Desligar")
        // The first tap opens a confirmation dialog, whose own Desligar button sits in the
        // dialog's separate window.
        ShadowDialog.getLatestDialog().window!!.decorView.click("Desligar")
        wait { app.credenciais.state.value == null }
        report += "unlinked: device keys left at the stand-in ${backend.deviceKeys().size}, dashboard shows \"${view.texts().first { "ligado" in it }}\""
    }

    fun close() {
        backend.close()
        System.clearProperty(ApiClient.BASE_URL_SETTING)
        System.clearProperty("app.update.url")
    }

    private fun state(id: String) = runBlocking { app.painel.envioDao.findByMessageId(id)?.estado }

    private fun wait(done: () -> Boolean) = waitFor({ "so far: $report" }, done)
}

/** Runs the main looper, 20 ms at a time, until done; fails after 20 s with what [seen] tells. */
internal fun waitFor(seen: () -> String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out; ${seen()}" }
        // Advancing the looper's clock runs posted and delayed main-thread work, while the real
        // sleep gives background threads time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    // A last idle runs whatever the satisfying step posted before the caller continues.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Searches the view tree depth-first for the first view that is a ViewRootForTest; returns null if
 * there is none.
 */
private fun View.root(): ViewRootForTest? = this as? ViewRootForTest
    ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).root() } }

/**
 * Walks the tree breadth-first. Each step maps a level to its children, and ifEmpty(null) ends the
 * sequence at the first empty level. The !! throws if the view holds no Compose root.
 */
internal fun View.nodes(): List<SemanticsNode> =
    generateSequence(listOf(root()!!.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()

/**
 * Returns null when the node has no Text property; several text entries are joined with ", ".
 */
internal fun SemanticsNode.text() = config.getOrElseNullable(SemanticsProperties.Text) { null }?.joinToString { it.text }

internal fun View.texts() = nodes().mapNotNull { it.text() }

internal fun View.click(label: String) {
    // Matches text exactly. The label often sits on a child, hence the climb to the nearest
    // ancestor with OnClick. If no ancestor has one, node becomes null and the !! throws.
    var node: SemanticsNode? = nodes().first { it.text() == label }
    while (SemanticsActions.OnClick !in node!!.config) node = node.parent
    node.config[SemanticsActions.OnClick].action!!()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The README's start command: prints what the app did and saves target/start-dashboard.png. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = [Radio::class], instrumentedPackages = [Start.OWN_SANDBOX])
class StartApp {
    @Test
    fun start() {
        val start = Start()
        // finally closes the backend and prints the partial report even when run throws; the
        // exception then skips the screenshot.
        try {
            start.run()
        } finally {
            start.close()
            start.report.forEach(::println)
        }
        // The path is relative to the working directory, and the output stream does not create the
        // target directory.
        File("target/start-dashboard.png").outputStream().use { start.screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start-dashboard.png")
    }
}

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = [Radio::class], instrumentedPackages = [Start.OWN_SANDBOX])
class StartTest {
    private val start = Start()

    @After
    fun stop() = start.close()

    @Test
    fun appStartLinksRunsTheCycleSendsBothJobsAndHandsTheAcksOver() {
        start.run()
        // One part for the short job and two for the 195-character one, in send order.
        assertEquals(listOf(1, 2), Radio.sends.map { it.parts.size })
        assertEquals(listOf("curta ENVIADA", "curta ENTREGUE", "longa ENVIADA", "longa ENTREGUE"), start.backend.events())
        assertTrue(start.report[4], start.report[4].startsWith("dashboard: Loja Centro | Estado | Ligado"))
        assertTrue(start.backend.deviceKeys().isEmpty())
    }
}

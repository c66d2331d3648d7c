/*
 * Exercises the sync pieces one at a time in Robolectric: the heartbeat, job fetching, SMS
 * dispatch with sent and delivery reports, reconciliation of stale sends, ACK draining with
 * backoff, and inbound SMS forwarding. setUp builds them fresh for each test over a Room database
 * and a local Backend, and puts the sender and forwarder on the application. link() registers a
 * device and stores its credentials. Helpers read tables back through raw Room queries, fetch the
 * shadow SmsManager's last send, and fire broadcasts or PendingIntents, then poll until background
 * work shows its effect. LojaSms backs the sms authority with an in-memory table for the reconcile
 * test.
 */
package sync

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.BatteryManager
import android.os.CancellationSignal
import android.os.Looper
import android.provider.Telephony
import android.telephony.SmsManager
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.api.ApiClient
import app.api.Sucesso
import app.dao.Ack
import app.dao.AckAttemptTask
import app.dao.AckDao
import app.dao.CredentialStore
import app.dao.DeviceConfig
import app.dao.EnvioDao
import app.dao.EnviosQuery
import app.dao.MessageDbTask
import app.dao.PreferencesStore
import app.dao.ReceivedDao
import app.dao.ReceivedMessage
import app.dao.ReceivedQuery
import app.dao.SendState
import app.dao.SmsSendRecord
import app.sms.SmsDispatcher
import app.sms.SmsSender
import app.status.BatteryMonitor
import app.status.ContactNameResolver
import app.status.TelephonyInfo
import app.versioning.TaggedHolder
import backend.Backend
import com.torrorio.app.Aplicacao
import com.torrorio.app.dados.local.Base
import com.torrorio.app.dados.rede.Comando
import com.torrorio.app.dados.rede.PedidoLigar
import com.torrorio.app.dados.rede.RespostaLigar
import com.torrorio.app.dados.rede.TipoEvento
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.ZoneOffset
import kotlin.concurrent.thread

/** The phone's SMS store as the radio stand-in sees it: the sent box that reconcile reads. */
class LojaSms : ContentProvider() {
    /**
     * SQLiteDatabase.create(null) opens an in-memory database, so each provider instance starts
     * with an empty table.
     */
    private val db = SQLiteDatabase.create(null).apply { execSQL("CREATE TABLE sms(address TEXT, body TEXT, date INTEGER)") }
    override fun onCreate() = true
    /**
     * Selection, arguments and sort order go straight to SQLite. The uri is ignored, so every path
     * under the authority reads the same table.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = db.query("sms", p, s, a, null, null, o)
    override fun insert(uri: Uri, v: ContentValues?): Uri { db.insert("sms", null, v); return uri }
    override fun getType(uri: Uri) = null
    /**
     * Update and delete change nothing and report zero rows.
     */
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class SyncCycleTest {
    private val app = RuntimeEnvironment.getApplication() as Aplicacao
    private val backend = Backend.start()
    private lateinit var base: Base
    private lateinit var store: CredentialStore
    private lateinit var prefs: PreferencesStore
    private lateinit var envios: EnvioDao
    private lateinit var acks: AckDao
    private lateinit var received: ReceivedDao
    private lateinit var client: ApiClient
    private lateinit var dispatcher: SmsDispatcher
    private lateinit var drainer: AckDrainer

    @Before
    fun setUp() {
        // Set before the ApiClient is built further down.
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.url())
        ShadowSubscriptionManager.setDefaultSmsSubscriptionId(1)
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS)
        base = Base.build(app)
        store = CredentialStore(app)
        prefs = PreferencesStore(app)
        envios = EnvioDao(base)
        acks = AckDao(base)
        received = ReceivedDao(base)
        client = ApiClient(store)
        // Both are put on the application, so code that reaches them through it uses this test's
        // database and client.
        app.enviador = SmsSender(app, envios, acks, TelephonyInfo(app), TaggedHolder(app))
        app.entrada = InboundForwarder(client, received, ContactNameResolver(app))
        dispatcher = SmsDispatcher(envios, app.enviador)
        drainer = AckDrainer(client, acks)
    }

    @After
    fun tearDown() {
        base.close()
        backend.close()
        System.clearProperty(ApiClient.BASE_URL_SETTING)
    }

    private fun link() = runBlocking {
        // The added code and the request evaluate the same expression, so they match when the key
        // count does not change in between. The cast fails if linking is refused.
        backend.addLinkCode("c${backend.deviceKeys().size}", "Loja", "PT")
        val linked = (client.executeSafely { link(PedidoLigar("c${backend.deviceKeys().size}")) } as Sucesso).corpo as RespostaLigar
        store.mutableState.value = DeviceConfig(linked.deviceId, linked.deviceKey, linked.defaultCountry, linked.name)
    }

    private fun envio(id: String) = runBlocking { envios.findByMessageId(id)!! }

    private fun count(sql: String) = runBlocking {
        // The generated EnviosQuery runs the raw SQL, and the cast expects a single integer result
        // such as COUNT(*).
        CoroutinesRoom.execute(envios.database, false, CancellationSignal(), EnviosQuery(envios, RoomSQLiteQuery.acquire(sql, 0), 0)) as Int
    }

    @Suppress("UNCHECKED_CAST")
    private fun acks() = runBlocking {
        // Returns acks in id order, capped at 50 by the bound LIMIT.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM acks ORDER BY id ASC LIMIT ?", 1)
        query.bindLong(1, 50)
        CoroutinesRoom.execute(acks.database, false, CancellationSignal(), MessageDbTask(1, acks, query)) as List<Ack>
    }

    @Suppress("UNCHECKED_CAST")
    private fun recebidas() = runBlocking {
        CoroutinesRoom.execute(received.database, false, CancellationSignal(),
            ReceivedQuery(received, RoomSQLiteQuery.acquire("SELECT * FROM recebidas ORDER BY carimbo", 0), 3)) as List<ReceivedMessage>
    }

    /**
     * Subscription 1 matches the default set in setUp. The shadow keeps only the most recent
     * multipart send.
     */
    private fun lastSend() = shadowOf(app.getSystemService(SmsManager::class.java)!!.createForSubscriptionId(1)).lastSentMultipartTextMessageParams

    /** The radio's report (or a broadcast), then the receiver's work in the background. */
    private fun deliver(send: () -> Unit, until: () -> Boolean) {
        send()
        // The looper is idled once only and the loop does not run it again, so the change `until`
        // awaits must happen off the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        val end = System.currentTimeMillis() + 5000
        while (!until()) {
            // Fails after 5 s of wall-clock time, polling every 10 ms.
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    private fun fire(pi: PendingIntent, code: Int, until: () -> Boolean) = deliver({ pi.send(app, code, null) }, until)

    @Test
    fun heartbeatReportsStateAppliesConfigQueuesCommandSmsAndEndsOnRevocation() = runBlocking {
        val heartbeat = HeartbeatHandler(client, store, BatteryMonitor(app), TelephonyInfo(app), envios, prefs, dispatcher, drainer)
        // Before linking, a heartbeat returns false and nothing reaches the backend.
        assertFalse(heartbeat.processHeartbeat())
        assertTrue(backend.heartbeats().isEmpty())

        link()
        // A battery of 80 on a scale of 100 and a token awaiting confirmation should both appear
        // in the first heartbeat body.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        prefs.preferences.edit().putString("token_fcm_por_confirmar", "tok").commit()
        backend.setConfig("Loja 2", 15, 300)
        backend.queueJobCommand("h1", "+351910000001", "Olá")
        backend.queueCommand("restart")
        val counter = prefs.changeCounter.value
        assertTrue(heartbeat.processHeartbeat())
        assertTrue(heartbeat.processHeartbeat())

        val (first, second) = backend.heartbeats()
        assertTrue(first, first.startsWith("""{"battery":80,"signalDbm":-113,"queued":0,"fcmToken":"tok","simBrand":"""))
        // h1 was queued from the first heartbeat's reply, so only the second body counts it.
        assertEquals("""{"battery":80,"signalDbm":-113,"queued":1}""", second)
        assertNull(prefs.preferences.getString("token_fcm_por_confirmar", null))
        assertEquals(listOf("Loja 2", 15, 300), listOf(prefs.preferences.getString("config_nome", null),
            prefs.preferences.getInt("config_limiar_bateria", 0), prefs.preferences.getInt("config_ciclo_s", 0)))
        // The change counter rose by exactly one across both beats.
        assertEquals(counter + 1, prefs.changeCounter.value)
        // The SMS went out, yet h1 stays A_ENVIAR: its state only moves on a sent report.
        assertEquals(SendState.A_ENVIAR, envio("h1").estado)
        assertEquals(listOf("Olá"), lastSend().parts)

        backend.queueCommand("device_revoked")
        // A device_revoked command ends the beat and clears the credentials, but the stored config
        // stays.
        assertFalse(heartbeat.processHeartbeat())
        assertNull(store.state.value)
        assertEquals("Loja 2", prefs.preferences.getString("config_nome", null))

        link()
        backend.revoke(store.state.value!!.deviceKey)
        // A key revoked at the backend also ends the beat, and this time the config is cleared as
        // well.
        assertFalse(heartbeat.processHeartbeat())
        assertNull(store.state.value)
        assertNull(prefs.preferences.getString("config_nome", null))
    }

    @Test
    fun fetchJobsTakesPagesOf50UntilAShortPageAndAt20PagesStops() = runBlocking {
        link()
        // For i = 1020 the number is +35191000 followed by 2020, the address checked at the end.
        for (i in 1..1020) backend.queueJob("j$i", "+35191000${i + 1000}", "job $i")
        val fetcher = JobFetcher(client, store, dispatcher)
        // One fetch takes 20 pages of 50, which is 1000 jobs, and stops there, leaving j1001
        // QUEUED at the backend.
        fetcher.fetchJobs()
        assertEquals(listOf("DISPATCHED", "QUEUED"), listOf(backend.state("j1000"), backend.state("j1001")))
        assertEquals(1000, count("SELECT COUNT(*) FROM envios WHERE estado = 'A_ENVIAR'"))
        // The second fetch gets the remaining 20 jobs in one short page and ends.
        fetcher.fetchJobs()
        assertEquals(1020, count("SELECT COUNT(*) FROM envios WHERE estado = 'A_ENVIAR'"))
        // The last fetched job is already on the radio without a sendPending call.
        assertEquals("+351910002020", lastSend().destinationAddress)
    }

    @Test
    fun queuedSmsGoesOutInPartsAndReportsMoveItsStateAndAppendAcks() = runBlocking {
        val longo = "x".repeat(200)
        val s1 = Comando("send_sms", "s1", "+351910000001", longo)
        // The return value counts the jobs queued: device_revoked is not a send, and a repeated
        // message id queues nothing.
        assertEquals(1, dispatcher.enqueueCommands(listOf(s1, Comando("device_revoked"))))
        assertEquals(0, dispatcher.enqueueCommands(listOf(s1)))
        dispatcher.sendPending(50)
        val sent = lastSend()
        // The 200 characters are split into 153 + 47.
        assertEquals(listOf(longo.take(153), longo.drop(153)), sent.parts)
        val intents = sent.sentIntents + sent.deliveryIntents
        // Two sent and two delivery intents, all distinct, so each part's report can be told
        // apart.
        assertEquals(4, intents.toSet().size)
        assertEquals(2, envio("s1").segmentos)

        // The first part's sent report alone changes nothing the test waits on; ENVIADA follows
        // the last part's report.
        fire(sent.sentIntents[0], Activity.RESULT_OK) { true }
        fire(sent.sentIntents[1], Activity.RESULT_OK) { envio("s1").estado == SendState.ENVIADA }
        fire(sent.deliveryIntents[1], Activity.RESULT_OK) { envio("s1").estado == SendState.ENTREGUE }

        dispatcher.enqueueCommands(listOf(Comando("send_sms", "s2", "+351910000002", "curto")))
        dispatcher.sendPending(50)
        // Only a delivery report is fired here, yet the acks still list s2 ENVIADA before
        // ENTREGUE.
        fire(lastSend().deliveryIntents[0], Activity.RESULT_OK) { envio("s2").estado == SendState.ENTREGUE }

        dispatcher.enqueueCommands(listOf(Comando("send_sms", "s3", "+351910000003", longo)))
        dispatcher.sendPending(50)
        // A radio-off error on the first part fails s3 with radio_off and adds the fifth ack.
        fire(lastSend().sentIntents[0], SmsManager.RESULT_ERROR_RADIO_OFF) { acks().size == 5 }
        assertEquals("radio_off", envio("s3").erro)

        assertEquals(listOf("s1 ENVIADA null", "s1 ENTREGUE null", "s2 ENVIADA null", "s2 ENTREGUE null", "s3 FALHADA radio_off"),
            acks().map { "${it.messageId} ${it.tipo} ${it.errorCode}" })
    }

    @Test
    fun reconcileMarksStaleSendsSentWhenTheStoreHasThemAndFailedAfter15Minutes() = runBlocking {
        val now = System.currentTimeMillis()
        // Ages in minutes are r1 4, r2 16, r3 4 and r4 1, all A_ENVIAR. Each number ends in the
        // id's last digit, so r1 gets +351910000001.
        val rows = listOf("r1" to 4, "r2" to 16, "r3" to 4, "r4" to 1).map { (id, minutes) ->
            SmsSendRecord(id, "+35191000000${id.last()}", "texto $id", 1, SendState.A_ENVIAR, now - minutes * 60_000L, null, 1, null)
        }
        // The true argument runs the insert of all four rows in one transaction.
        CoroutinesRoom.execute(envios.database, true, MessageDbTask(2, envios, ArrayList(rows)))
        // Registers LojaSms under the sms authority that Telephony.Sms.Sent.CONTENT_URI uses.
        Robolectric.setupContentProvider(LojaSms::class.java, "sms")
        for (r in listOf(rows[0], rows[3])) {
            app.contentResolver.insert(Telephony.Sms.Sent.CONTENT_URI, ContentValues().apply {
                // Only r1 and r4 enter the sent box, with +351 dropped from the address and dated
                // one second after the row.
                put("address", r.telefone.drop(4)); put("body", r.texto); put("date", r.recebidoEm + 1000)
            })
        }
        app.enviador.reconcilePending()
        // r1 is old enough and found, so ENVIADA. r2 is past 15 minutes and not found, so FALHADA.
        // r3 is neither found nor old enough. r4 is found but, at 1 minute, is left alone.
        assertEquals(listOf(SendState.ENVIADA, SendState.FALHADA, SendState.A_ENVIAR, SendState.A_ENVIAR),
            rows.map { envio(it.messageId).estado })
        assertEquals("GENERIC_FAILURE", envio("r2").erro)
        assertEquals(listOf("r2 FALHADA", "r1 ENVIADA"), acks().map { "${it.messageId} ${it.tipo}" })
    }

    @Test
    fun drainAcksSendsInIdOrderDeletesFinishedOnesBacksOffRetryablesAndKeepsThemWhenRevoked() = runBlocking {
        link()
        backend.queueJobCommand("a1", "+351910000001", "a")
        backend.queueJobCommand("a2", "+351910000002", "b")
        // The Ack starts with id 0, no attempts and next try 0. at defaults to the current instant
        // in ISO-8601 form.
        fun record(id: String, tipo: TipoEvento, at: String = Instant.now().toString()) = runBlocking { acks.record(Ack(0L, id, tipo, null, at, 0, 0L)) }
        // accepted, invalid transition, unknown message (404), a final refusal (400), accepted
        for (id in listOf("a1", "a1", "zz")) record(id, TipoEvento.ENVIADA)
        record("a2", TipoEvento.ENVIADA, "ontem")
        record("a2", TipoEvento.ENVIADA)
        // Accepted, refused and unknown acks are all deleted, but only the two accepted ones
        // become backend events.
        drainer.drainAcks()
        assertEquals(listOf("a1 ENVIADA", "a2 ENVIADA"), backend.events())
        assertTrue(acks().isEmpty())

        val head = record("a2", TipoEvento.ENTREGUE)
        record("a1", TipoEvento.ENTREGUE)
        // The backend stays closed for an hour, so these sends fail in a retryable way.
        backend.closeUntil(Instant.now().plusSeconds(3600))
        drainer.drainAcks()
        val firstWait = acks()[0].proximaTentativa - System.currentTimeMillis()
        drainer.drainAcks()
        // The immediate second drain changes nothing. The head is backing off and the ack behind
        // it is not tried either, so draining stops at the first ack not yet due.
        assertEquals(listOf(1, 0), acks().map { it.tentativas })
        // AckAttemptTask with 0L makes the head due at once; after the next drain it shows 3
        // attempts.
        CoroutinesRoom.execute(acks.database, true, AckAttemptTask(acks, 0L, head))
        drainer.drainAcks()
        val thirdWait = acks()[0].proximaTentativa - System.currentTimeMillis()
        // The wait after the first attempt is 25–30 s and after the third 115–120 s, so it grows
        // with the attempt count.
        assertTrue("$firstWait $thirdWait", firstWait in 25_000..30_000 && thirdWait in 115_000..120_000)
        assertEquals(listOf(3, 0), acks().map { it.tentativas })

        CoroutinesRoom.execute(acks.database, true, AckAttemptTask(acks, 0L, head))
        backend.closeUntil(null)
        backend.revoke(store.state.value!!.deviceKey)
        drainer.drainAcks()
        // With the key revoked, the attempt is counted (4) but the next try stays 0, so the ack is
        // kept without backoff.
        assertEquals(listOf(4 to 0L, 0 to 0L), acks().map { it.tentativas to it.proximaTentativa })

        link()
        // Holding the backend's monitor makes the first drain, on its own thread, block inside a
        // Backend call.
        val first = synchronized(backend) {
            val first = thread { runBlocking { drainer.drainAcks() } }
            // Polls every thread's stack until one is BLOCKED with a Backend frame on top.
            while (Thread.getAllStackTraces().none { (t, stack) -> t.state == Thread.State.BLOCKED && stack[0].className == Backend::class.java.name }) Thread.sleep(5)
            // A second drain must finish within 2 s while the first is stuck; leaving the block
            // then releases the first drain.
            runBlocking { withTimeout(2000) { drainer.drainAcks() } }
            first
        }
        first.join()
        // Each ack reaches the backend exactly once, in id order, although the two drains
        // overlapped.
        assertEquals(listOf("a1 ENVIADA", "a2 ENVIADA", "a2 ENTREGUE", "a1 ENTREGUE"), backend.events())
        assertTrue(acks().isEmpty())
    }

    private fun pdu(from: String, text: String, whenMs: Long): ByteArray = ByteArrayOutputStream().apply {
        // The digits are packed two per byte with each pair swapped, so 35, 19, 20 become 0x53,
        // 0x91, 0x02. The appended F pads an odd count, and a lone F left by an even count is
        // filtered out.
        val digits = from.removePrefix("+")
        write(byteArrayOf(0, 4, digits.length.toByte(), 0x91.toByte()))
        (digits + "F").chunked(2).filter { it.length == 2 }.forEach { write((it[1].digitToInt(16) shl 4) or it[0].digitToInt(16)) }
        write(byteArrayOf(0, 8))
        val time = Instant.ofEpochMilli(whenMs).atOffset(ZoneOffset.UTC)
        // Each field is written as two decimal digits with the tens in the low nibble, so 47
        // becomes 0x74; the time is taken in UTC.
        listOf(time.year % 100, time.monthValue, time.dayOfMonth, time.hour, time.minute, time.second, 0).forEach { write(((it % 10) shl 4) or (it / 10)) }
        // The body is UTF-16BE, preceded by its byte length: "Olá ☺" is 5 characters, 10 bytes.
        val body = text.toByteArray(Charsets.UTF_16BE)
        write(body.size)
        write(body)
    }.toByteArray()

    private fun sms(text: String, at: Long) = Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
        .putExtra("pdus", arrayOf<Any>(pdu("+351920000001", text, at))).putExtra("format", "3gpp")

    @Test
    fun receivedSmsIsStoredOnceForwardedAndARefusedForwardWaitsItsBackoff() {
        link()
        // One broadcast: the message is stored once and marked forwarded, and the backend gives it
        // id in-1.
        deliver({ app.sendBroadcast(sms("Olá ☺", 1_700_000_000_000L)) }) { recebidas().singleOrNull()?.enviadaAoBackend == true }
        assertEquals("in-1", recebidas()[0].messageIdRemoto)
        backend.closeUntil(Instant.now().plusSeconds(3600))
        // With the backend closed, repeating the same SMS adds no row, while dois gets one failed
        // attempt and a 25–30 s backoff.
        deliver({ app.sendBroadcast(sms("Olá ☺", 1_700_000_000_000L)); app.sendBroadcast(sms("dois", 1_700_000_060_000L)) }) { recebidas().size == 2 && recebidas()[1].tentativas == 1 }
        assertTrue(recebidas()[1].proximaTentativa - System.currentTimeMillis() in 25_000..30_000)
        backend.closeUntil(null)
        // After reopening, forwardPending sends nothing for dois because its backoff has not
        // elapsed.
        runBlocking { app.entrada.forwardPending() }
        assertEquals(listOf("+351920000001 Olá ☺"), backend.inbound())
        assertFalse(recebidas()[1].enviadaAoBackend)
    }
}

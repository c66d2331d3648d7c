/*
 * Exercises the Room database under Robolectric through its DAO classes and the numbered task and
 * query classes that wrap single statements. Writes go through CoroutinesRoom.execute inside a
 * transaction, reads through the cancellable overload, and live queries become channels via
 * createFlow and produceIn. The tests cover generated ids and ordering, ignored repeat inserts,
 * unknown state names, per-day statistics over 90 days, and opening a version 1 file at version 3.
 * Each test opens the database with Base.build, and the After hook closes it.
 */
package app.dao

import android.database.sqlite.SQLiteDatabase
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.sms.EnvioResumo
import app.sms.StatsRepository
import app.sms.envioStats
import com.torrorio.app.dados.local.Base
import com.torrorio.app.dados.rede.TipoEvento
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Nullable so close() has nothing to do when a test fails before opening.
     */
    private var base: Base? = null

    @After
    fun close() {
        base?.close()
    }

    private fun open() = Base.build(context).also { base = it }

    /**
     * Arguments follow the v1 column order: segmentos is fixed at 1 and tentativas at 0.
     * terminadoEm and erro default to null for rows not yet finished.
     */
    private fun envio(id: String, estado: SendState, recebidoEm: Long, terminadoEm: Long? = null, erro: String? = null) =
        SmsSendRecord(id, "+351910000000", "texto $id", 1, estado, recebidoEm, terminadoEm, 0, erro)

    /**
     * The sixth field is computed as remoto != null, so expected rows keep the flag and the remote
     * id in step.
     */
    private fun recebida(key: String, tentativas: Int = 0, remoto: String? = null, proxima: Long = 0) =
        ReceivedMessage(key, "+351920000000", "olá", "2025-03-01T10:00:00Z", 1_000L, remoto != null, tentativas, remoto, proxima)

    /**
     * Passing true runs the task in a transaction; reads pass false plus a CancellationSignal.
     */
    private suspend fun write(base: RoomDatabase, task: java.util.concurrent.Callable<*>) = CoroutinesRoom.execute(base, true, task)

    private suspend fun read(base: RoomDatabase, task: java.util.concurrent.Callable<*>) =
        CoroutinesRoom.execute(base, false, CancellationSignal(), task)

    @Suppress("UNCHECKED_CAST")
    private suspend fun acks(dao: AckDao): List<Ack> {
        // Ordered by id so the list follows insertion order, with 50 bound as the limit.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM acks ORDER BY id ASC LIMIT ?", 1)
        query.bindLong(1, 50)
        return read(dao.database, MessageDbTask(1, dao, query)) as List<Ack>
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun recebidas(dao: ReceivedDao) =
        read(dao.database, ReceivedQuery(dao, RoomSQLiteQuery.acquire("SELECT * FROM recebidas", 0), 3)) as List<ReceivedMessage>

    private fun ack(id: Long, tipo: TipoEvento, erro: String? = null, tentativas: Int = 0, proxima: Long = 0) =
        Ack(id, "m1", tipo, erro, "2025-03-01T10:00+00:00", tentativas, proxima)

    @Test
    fun acksAreRecordedInIdOrderThenDeletedOrRescheduled() = runBlocking {
        val dao = AckDao(open())
        // Each record passes id 0 and gets back the stored id, which the expected rows then reuse.
        val first = dao.record(ack(0, TipoEvento.ENVIADA))
        val second = dao.record(ack(0, TipoEvento.ENTREGUE))
        val third = dao.record(ack(0, TipoEvento.FALHADA, "GENERIC_FAILURE"))
        assertEquals(
            listOf(ack(first, TipoEvento.ENVIADA), ack(second, TipoEvento.ENTREGUE), ack(third, TipoEvento.FALHADA, "GENERIC_FAILURE")),
            acks(dao))

        // Kind 0 removes the first ack. AckAttemptTask raises the second's tentativas from 0 to 1
        // and sets its next attempt to 90000, as the list below shows.
        write(dao.database, AckUpdateTask(0, first, dao))
        write(dao.database, AckAttemptTask(dao, 90_000L, second))
        assertEquals(
            listOf(ack(second, TipoEvento.ENTREGUE, tentativas = 1, proxima = 90_000L), ack(third, TipoEvento.FALHADA, "GENERIC_FAILURE")),
            acks(dao))
    }

    @Test
    fun sendsAreQueuedFoundUpdatedAndListedWhenStale() = runBlocking {
        val dao = EnvioDao(open())
        val now = System.currentTimeMillis()
        val stale = envio("a", SendState.A_ENVIAR, now - 10 * 60_000L)
        val queued = envio("b", SendState.FILA, now)
        // A job fetched again is skipped, not a reason to drop the batch.
        val ids = write(dao.database, MessageDbTask(2, dao, arrayListOf(stale, queued, stale))) as List<*>
        // The new rows get ids 1 and 2. The repeated stale row gets -1, the value Room returns for
        // an insert ignored on conflict.
        assertEquals(listOf(1L, 2L, -1L), ids)
        assertEquals(queued, dao.findByMessageId("b"))
        assertNull(dao.findByMessageId("c"))
        // Only the A_ENVIAR row received ten minutes ago is older than the three-minute cutoff;
        // the FILA row received now is not.
        assertEquals(listOf(stale), dao.pendingOlderThan(now - 3 * 60_000L))

        // updateStatus keeps recebidoEm and overwrites estado, terminadoEm and erro, so the second
        // call with null clears the error.
        dao.updateStatus("a", SendState.FALHADA, now, "GENERIC_FAILURE")
        assertEquals(envio("a", SendState.FALHADA, stale.recebidoEm, now, "GENERIC_FAILURE"), dao.findByMessageId("a"))
        dao.updateStatus("a", SendState.ENVIADA, now + 1, null)
        assertEquals(envio("a", SendState.ENVIADA, stale.recebidoEm, now + 1), dao.findByMessageId("a"))
        // The row is still old but no longer pending once ENVIADA, so the stale list is empty.
        assertEquals(emptyList<SmsSendRecord>(), dao.pendingOlderThan(now - 3 * 60_000L))
    }

    @Test
    fun unknownStateNamesReadBackAsFalhada() = runBlocking {
        val base = open()
        val sql = base.openHelper.writableDatabase
        // Raw SQL skips the enum converters, so names outside both enums can be stored. Both read
        // back as FALHADA below.
        sql.execSQL("INSERT INTO envios VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", arrayOf("x", "+351", "t", 1, "PERDIDA", 5L, null, 0, null))
        sql.execSQL("INSERT INTO acks (messageId, tipo, at, tentativas) VALUES (?, ?, ?, ?)", arrayOf("x", "LIDA", "t", 0))
        assertEquals(SendState.FALHADA, EnvioDao(base).findByMessageId("x").estado)
        assertEquals(TipoEvento.FALHADA, acks(AckDao(base)).single().tipo)
    }

    @Test
    fun receivedSmsIsStoredRescheduledAndMarkedSent() = runBlocking {
        val dao = ReceivedDao(open())
        write(dao.database, MessageDbTask(4, dao, recebida("k1")))
        // Raises tentativas from 0 to 1 and stores 60000 as the next attempt. RemoteIdUpdate then
        // sets the remote id, and the expected row's derived flag flips with it.
        write(dao.database, AttemptTimeUpdate(dao, 60_000L, "k1"))
        assertEquals(listOf(recebida("k1", tentativas = 1, proxima = 60_000L)), recebidas(dao))
        write(dao.database, RemoteIdUpdate(dao, "r-9", "k1"))
        assertEquals(listOf(recebida("k1", tentativas = 1, remoto = "r-9", proxima = 60_000L)), recebidas(dao))
    }

    @Test
    fun liveQueueCountAndRecentListsEmitAgainAfterAWrite() = runBlocking {
        val base = open()
        val envios = EnvioDao(base)
        val recebidas = ReceivedDao(base)
        val recent = RoomSQLiteQuery.acquire("SELECT * FROM envios ORDER BY recebidoEm DESC LIMIT ?", 1)
        recent.bindLong(1, 100)
        val recentReceived = RoomSQLiteQuery.acquire("SELECT * FROM recebidas ORDER BY carimbo DESC LIMIT ?", 1)
        recentReceived.bindLong(1, 100)
        val count = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM envios WHERE estado IN ('FILA', 'A_ENVIAR')", 0)
        // Each flow observes only the tables listed, so the envios write re-emits counts and
        // lists, while received emits again only after the recebidas write. Each first receive is
        // the initial query result.
        val counts = CoroutinesRoom.createFlow(base, false, arrayOf("envios"), EnviosQuery(envios, count, 7)).produceIn(this)
        val lists = CoroutinesRoom.createFlow(base, false, arrayOf("envios"), EnviosQuery(envios, recent, 6)).produceIn(this)
        val received = CoroutinesRoom.createFlow(base, false, arrayOf("recebidas"), ReceivedQuery(recebidas, recentReceived, 0)).produceIn(this)
        withTimeout(20_000) {
            assertEquals(0, counts.receive())
            assertEquals(emptyList<Any>(), lists.receive())
            assertEquals(emptyList<Any>(), received.receive())

            // Builds 101 rows: e0 to e2 are FILA, the rest ENVIADA, with recebidoEm rising from
            // 1000. The count is 3, and the newest-first list with limit 100 is e100 down to e1.
            val jobs = (0..100).map { envio("e$it", if (it < 3) SendState.FILA else SendState.ENVIADA, 1_000L + it) }
            write(base, MessageDbTask(2, envios, ArrayList(jobs)))
            assertEquals(3, counts.receive())
            assertEquals(jobs.reversed().take(100), lists.receive())
            write(base, MessageDbTask(4, recebidas, recebida("k1")))
            assertEquals(listOf(recebida("k1")), received.receive())
        }
        listOf(counts, lists, received).forEach { it.cancel() }
    }

    @Test
    fun envioStatsGivesSentAndFailedPerDayForTheLast90Days() = runBlocking {
        val dao = EnvioDao(open())
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        // Noon keeps each timestamp well inside its local day, away from the midnight boundary.
        fun noon(daysAgo: Long) = today.minusDays(daysAgo).atTime(12, 0).atZone(zone).toInstant().toEpochMilli()
        // Days 0 and 89 fall inside the 90-day window; day 90 does not. Today gives 2 sent
        // (ENVIADA and ENTREGUE) and 1 failed, and day 89 gives 0/1. The FILA row adds nothing,
        // and days without rows are absent, oldest first.
        val rows = arrayListOf(
            envio("a", SendState.ENVIADA, 0, noon(0)), envio("b", SendState.ENTREGUE, 0, noon(0)),
            envio("c", SendState.FALHADA, 0, noon(0)), envio("d", SendState.FALHADA, 0, noon(89)),
            envio("e", SendState.ENVIADA, 0, noon(90)), envio("f", SendState.FILA, 0))
        write(dao.database, MessageDbTask(2, dao, rows))
        val stats = StatsRepository(dao).envioStats(flowOf(0)).first() as List<*>
        assertEquals(
            listOf("${today.minusDays(89)} 0/1", "$today 2/1"),
            stats.map { (it as EnvioResumo).let { day -> "${day.dia} ${day.enviadas}/${day.falhadas}" } })
    }

    @Test
    fun version1FileOpensAtVersion3WithItsRows() = runBlocking {
        val file = context.getDatabasePath(Base.NOME)
        file.parentFile!!.mkdirs()
        // A hand-made version 1 file with only envios and acks. Base.build must migrate it to
        // version 3, keep both rows and give a working recebidas table.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL("CREATE TABLE `envios` (`messageId` TEXT NOT NULL, `telefone` TEXT NOT NULL, `texto` TEXT NOT NULL, `segmentos` INTEGER NOT NULL, `estado` TEXT NOT NULL, `recebidoEm` INTEGER NOT NULL, `terminadoEm` INTEGER, `tentativas` INTEGER NOT NULL, `erro` TEXT, PRIMARY KEY(`messageId`))")
            v1.execSQL("CREATE TABLE `acks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` TEXT NOT NULL, `tipo` TEXT NOT NULL, `errorCode` TEXT, `at` TEXT NOT NULL, `tentativas` INTEGER NOT NULL)")
            v1.execSQL("INSERT INTO envios VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", arrayOf("a", "+351910000000", "texto a", 1, "FILA", 7L, null, 0, null))
            v1.execSQL("INSERT INTO acks (messageId, tipo, at, tentativas) VALUES (?, ?, ?, ?)", arrayOf("m1", "ENVIADA", "2025-03-01T10:00+00:00", 2))
            v1.version = 1
        }
        val base = open()
        assertEquals(envio("a", SendState.FILA, 7L), EnvioDao(base).findByMessageId("a"))
        // The autoincrement id comes back as 1, and tentativas 2 survives the migration.
        assertEquals(listOf(ack(1, TipoEvento.ENVIADA, tentativas = 2)), acks(AckDao(base)))
        val recebidas = ReceivedDao(base)
        write(base, MessageDbTask(4, recebidas, recebida("k1")))
        assertEquals(listOf(recebida("k1")), recebidas(recebidas))
        assertEquals(3, base.openHelper.readableDatabase.version)
    }
}

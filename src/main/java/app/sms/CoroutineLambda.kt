/*
 * Emits per-day counts of sent and failed envios over the last 90 local days. Each trigger value
 * restarts the query through transformLatest, which cancels the previous Room flow and recomputes
 * the window. Room re-emits whenever the envios table changes.
 */
package app.sms

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.dao.EnviosQuery
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest
import java.time.LocalDate
import java.time.ZoneId

@OptIn(ExperimentalCoroutinesApi::class)
fun StatsRepository.envioStats(gatilho: Flow<Int>) = gatilho.transformLatest { _ ->
    val hoje = LocalDate.now(ZoneId.systemDefault())
    // Janela de 90 dias, contando hoje.
    val desde = hoje.minusDays(89).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    // With today as D, rows finished from local midnight of D-89 onward are counted, and ENVIADA
    // and ENTREGUE both count as sent.
    val query = RoomSQLiteQuery.acquire(
        """
        SELECT date(terminadoEm / 1000, 'unixepoch', 'localtime') AS dia,
               SUM(CASE WHEN estado IN ('ENVIADA', 'ENTREGUE') THEN 1 ELSE 0 END) AS enviadas,
               SUM(CASE WHEN estado = 'FALHADA' THEN 1 ELSE 0 END) AS falhadas
        FROM envios
        WHERE terminadoEm IS NOT NULL AND terminadoEm >= ?
        GROUP BY dia
        ORDER BY dia
        """, 1
    )
    query.bindLong(1, desde)
    val stats = CoroutinesRoom.createFlow(dao.database, false, arrayOf("envios"), EnviosQuery(dao, query, 1))
    stats.collect(this)
}

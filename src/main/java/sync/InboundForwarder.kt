package sync

import android.os.CancellationSignal
import android.util.Log

import app.api.ApiClient
import app.api.Recusa
import app.api.Sucesso
import app.dao.AttemptTimeUpdate
import app.dao.MessageDbTask
import app.dao.ReceivedDao
import app.dao.ReceivedMessage
import app.dao.ReceivedQuery
import app.dao.RemoteIdUpdate
import app.dao.RetryBackoff
import app.status.ContactNameResolver
import app.util.PhoneNumbers

import com.torrorio.app.dados.rede.PedidoInbound
import com.torrorio.app.dados.rede.RespostaInbound

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.UUID

import kotlinx.coroutines.sync.Mutex

/**
 * SMS recebidas: guardadas em `recebidas` e reencaminhadas ao backend.
 *  - A chave de dedup junta número, carimbo e texto, por isso a mesma SMS entregue duas vezes
 *    fica guardada uma só vez.
 *  - Uma recusa reagenda a mensagem com backoff crescente; sem resposta, ou com a sessão
 *    revogada, a passagem para e tenta no ciclo seguinte.
 *  - Um mutex impede passagens concorrentes.
 */
class InboundForwarder(
    private val client: ApiClient,
    private val received: ReceivedDao,
    private val contacts: ContactNameResolver,
) {
    private val mutex = Mutex()

    suspend fun store(telefone: String, corpo: String, carimbo: Long) {
        val chave = UUID.nameUUIDFromBytes("$telefone|$carimbo|$corpo".toByteArray()).toString()
        val recebidaEm = OffsetDateTime.ofInstant(Instant.ofEpochMilli(carimbo), ZoneId.systemDefault()).toString()
        CoroutinesRoom.execute(received.database, true, MessageDbTask(4, received,
            ReceivedMessage(chave, telefone, corpo, recebidaEm, carimbo, false, 0, null, 0L)))
    }

    suspend fun forwardPending() {
        if (!mutex.tryLock()) return
        try {
            val now = System.currentTimeMillis()
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM recebidas WHERE enviadaAoBackend = 0 AND proximaTentativa <= ? ORDER BY carimbo LIMIT ?", 2)
            query.bindLong(1, now)
            query.bindLong(2, 50)
            val pending = CoroutinesRoom.execute(
                received.database, false, CancellationSignal(),
                ReceivedQuery(received, query, 3)
            ) as List<ReceivedMessage>
            for (msg in pending) {
                val result = client.executeSafely { inbound(
                    PedidoInbound(msg.clientDedupKey, msg.telefone, msg.corpo, msg.recebidaEm,
                        contacts.resolveContactName(msg.telefone))
                )}
                when {
                    result is Sucesso -> {
                        val resp = result.corpo as RespostaInbound
                        CoroutinesRoom.execute(received.database, true,
                            RemoteIdUpdate(received, resp.messageId, msg.clientDedupKey))
                    }
                    result is Recusa && !PhoneNumbers.isRevoked(result) -> {
                        Log.w("DsInbound", "inbound recusada: ${PhoneNumbers.describeRecusa(result)}")
                        CoroutinesRoom.execute(received.database, true, AttemptTimeUpdate(
                            received, RetryBackoff.nextAttemptAt(msg.tentativas + 1), msg.clientDedupKey))
                    }
                    else -> break
                }
            }
        } finally {
            mutex.unlock()
        }
    }
}

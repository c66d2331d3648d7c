package sync

import android.os.CancellationSignal
import android.util.Log

import app.actions.TimeoutAction
import app.api.ApiClient
import app.api.SemResposta
import app.api.Sucesso
import app.dao.Ack
import app.dao.AckAttemptTask
import app.dao.AckDao
import app.dao.AckUpdateTask
import app.dao.MessageDbTask
import app.dao.RetryBackoff
import app.util.PhoneNumbers

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery

import kotlinx.coroutines.sync.Mutex

/**
 * Fila persistente de ACKs, drenada por ordem de id (até 50 por passagem).
 *  - Para no primeiro ACK ainda em backoff ou que não foi entregue, para
 *    manter a ordem.
 *  - Transição inválida, 404 e recusas não repetíveis apagam o ACK;
 *    recusas repetíveis reagendam-no; sessão revogada deixa-o na fila.
 *  - Um mutex impede drenagens concorrentes: se já houver uma a correr,
 *    a chamada regressa logo.
 */
class AckDrainer(
    private val client: ApiClient,
    private val acks: AckDao,
) {
    private val mutex = Mutex()

    /**
     * True means the ACK is finished and the drain may go on. False stops the drain with the ACK
     * still at the head.
     */
    suspend fun sendAck(ack: Ack): Boolean {
        val result = client.executeSafely(
            TimeoutAction(7, null, ack)
        )

        return when (result) {
            is Sucesso -> {
                // This is handled with the same task as the final refusals below.
                CoroutinesRoom.execute(acks.database, true, AckUpdateTask(0, ack.id, acks))
                true
            }
            is SemResposta -> {
                Log.w("DsAcks", "ack sem resposta (${result.causa}); fila espera")
                false
            }
            is app.api.Recusa -> {
                Log.w("DsAcks", "ack recusado: ${PhoneNumbers.describeRecusa(result)}")
                when {
                    result.codigo == app.api.CodigoRecusa.TRANSICAO_INVALIDA || result.http == 404 -> {
                        CoroutinesRoom.execute(acks.database, true, AckUpdateTask(0, ack.id, acks)); true
                    }
                    // A revoked session leaves the ACK as is, with no attempt counted.
                    PhoneNumbers.isRevoked(result) -> false
                    PhoneNumbers.isRetryable(result) -> {
                        // Attempts plus one makes each retry wait longer. Later ACKs wait behind
                        // this one.
                        val nextAttempt = RetryBackoff.nextAttemptAt(ack.tentativas + 1)
                        CoroutinesRoom.execute(acks.database, true, AckAttemptTask(
                            acks, nextAttempt, ack.id))
                        false
                    }
                    else -> { CoroutinesRoom.execute(acks.database, true, AckUpdateTask(0, ack.id, acks)); true }
                }
            }
        }
    }

    suspend fun drainAcks() {
        // tryLock instead of lock: an overlapping call returns at once without draining.
        if (!mutex.tryLock()) return
        try {
            // Time is read once, so an ACK whose retry time arrives mid-drain waits for the next
            // pass.
            val now = System.currentTimeMillis()
            val drainQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM acks ORDER BY id ASC LIMIT ?", 1)
            drainQuery.bindLong(1, 50)
            val pending = CoroutinesRoom.execute(
                acks.database, false, CancellationSignal(),
                MessageDbTask(1, acks, drainQuery)
            ) as List<Ack>
            if (pending.isNotEmpty()) {
                Log.i("DsAcks", "a drenar: ${pending.size} ack(s), cabeça=${pending.first().tipo}")
            }
            for (ack in pending) {
                // This uses break rather than continue, so ACKs are never delivered out of id
                // order.
                if (ack.proximaTentativa > now) break
                if (!sendAck(ack)) break
            }
        } finally {
            mutex.unlock()
        }
    }
}

package app.sms

import android.os.CancellationSignal
import android.telephony.SmsMessage
import android.util.Log
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.dao.EnvioDao
import app.dao.EnviosQuery
import app.dao.MessageDbTask
import app.dao.SendState
import app.dao.SmsSendRecord
import com.torrorio.app.dados.rede.Comando

/**
 * Põe na fila `envios` os jobs de SMS que chegam do heartbeat ou da busca de jobs e envia os que
 * estão à espera.
 */
class SmsDispatcher(
    private val envios: EnvioDao,
    private val sender: SmsSender,
) {
    /**
     * Only SMS jobs are queued; other commands (such as device_revoked) are skipped. A messageId
     * already in the table is ignored, since the job fetch asks for the first page again each
     * time. Returns how many rows were added.
     */
    suspend fun enqueueCommands(commands: List<Comando>): Int {
        val agora = System.currentTimeMillis()
        val novos = ArrayList<SmsSendRecord>()
        for (cmd in commands) {
            if (cmd.type != TIPO_SMS) continue
            val messageId = cmd.messageId ?: continue
            val telefone = cmd.phoneNumber ?: continue
            val texto = cmd.message ?: continue
            val segmentos = SmsMessage.calculateLength(texto, false)[0]
            novos.add(SmsSendRecord(messageId, telefone, texto, segmentos, SendState.FILA, agora, null, 0, null))
        }
        if (novos.isEmpty()) return 0
        // An ignored row comes back as -1
        val ids = CoroutinesRoom.execute(envios.database, true, MessageDbTask(2, envios, novos)) as List<*>
        val enfileirados = ids.count { it != -1L }
        Log.i(TAG, "jobs: ${novos.size} recebido(s), $enfileirados novo(s) na fila")
        return enfileirados
    }

    /**
     * Takes up to [limit] queued rows, oldest first. Each is claimed (FILA to A_ENVIAR) before it
     * is sent, so a row claimed by an overlapping call is not sent twice.
     */
    suspend fun sendPending(limit: Int) {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM envios WHERE estado = 'FILA' ORDER BY recebidoEm LIMIT ?", 1)
        query.bindLong(1, limit.toLong())
        val fila = CoroutinesRoom.execute(
            envios.database, false, CancellationSignal(), EnviosQuery(envios, query, 2)
        ) as List<SmsSendRecord>
        for (record in fila) {
            val reclamado = CoroutinesRoom.execute(
                envios.database, true, MessageDbTask(3, envios, record.messageId)) as Int
            if (reclamado == 1) sender.sendMultipart(record)
        }
    }

    companion object {
        const val TIPO_SMS = "send_sms"
        private const val TAG = "DsFila"
    }
}

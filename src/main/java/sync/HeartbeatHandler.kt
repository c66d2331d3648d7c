/*
 * Runs one heartbeat pulse. It reads the battery from the sticky broadcast and counts envios rows
 * in FILA or A_ENVIAR, then posts these with the unconfirmed FCM token and any changed SIM fields.
 * A revoked refusal wipes credentials and preferences. Any other non-success still drains the ACK
 * queue. On success it confirms the token and SIM signature, stores changed dashboard config,
 * hands commands to the SmsDispatcher and drains ACKs last.
 */
package sync

import android.content.Intent
import android.content.IntentFilter
import android.os.CancellationSignal
import android.util.Log

import app.api.ApiClient
import app.api.Recusa
import app.api.Sucesso
import app.dao.CredentialStore
import app.dao.EnviosQuery
import app.dao.EnvioDao
import app.dao.PreferencesStore
import app.sms.SmsDispatcher
import app.status.BatteryMonitor
import app.status.BatteryState
import app.status.TelephonyInfo
import app.util.PhoneNumbers

import com.torrorio.app.dados.rede.PedidoHeartbeat
import com.torrorio.app.dados.rede.RespostaHeartbeat

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery

/**
 * Ciclo de heartbeat: envia o estado do dispositivo, confirma o token FCM
 * pendente, aplica a config do dashboard, entrega os comandos ao
 * processador e drena a fila de ACKs.
 * `false` = não há sessão ou a sessão caiu neste pulso.
 */
class HeartbeatHandler(
    private val client: ApiClient,
    private val credentials: CredentialStore,
    private val battery: BatteryMonitor,
    private val phone: TelephonyInfo,
    private val sends: EnvioDao,
    private val prefs: PreferencesStore,
    private val processor: SmsDispatcher,
    private val ackQueue: AckDrainer,
) {

    suspend fun processHeartbeat(): Boolean {
        if (credentials.state.value == null) return false
        // Registering a null receiver only returns the current sticky battery intent; when none
        // exists, BatteryState.EMPTY is used.
        val intent = battery.context.registerReceiver(
            null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val batteryState = if (intent != null) BatteryMonitor.readBattery(intent) else BatteryState.EMPTY

        val queuedQuery = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*) FROM envios WHERE estado IN ('FILA', 'A_ENVIAR')", 0)
        val count = CoroutinesRoom.execute(
            sends.database, false, CancellationSignal(),
            EnviosQuery(sends, queuedQuery, 0)
        ) as Int

        // Os dados do SIM só vão no heartbeat quando a assinatura muda.
        val info = phone.collectDeviceInfo()
        // Null fields become empty segments, so brand "A", a null operator and network "B" give
        // "A||B".
        val simSig = listOf(info.marca, info.operadora, info.rede).joinToString("|") { it.orEmpty() }
        val settings = prefs.preferences
        // With nothing stored yet the comparison is against null, so the first pulse always sends
        // the SIM fields.
        val simChanged = simSig != settings.getString("assinatura_sim", null)
        val fcmToSend = settings.getString("token_fcm_por_confirmar", null)

        val result = client.executeSafely { heartbeat(
            PedidoHeartbeat(
                batteryState.level, phone.getSignalDbm(),
                count, fcmToSend,
                if (simChanged) info.marca else null,
                if (simChanged) info.operadora else null,
                if (simChanged) info.rede else null
            )
        )}

        // Only a revoked refusal ends the session here; other refusals fall through to the
        // non-success branch below.
        if (result is Recusa && PhoneNumbers.isRevoked(result)) {
            credentials.clearCredentials(); prefs.clearPreferences(); return false
        }
        if (result !is Sucesso) {
            // The session is still considered alive, so pending ACKs are attempted anyway;
            // AckDrainer stops by itself at the first one that fails.
            ackQueue.drainAcks(); return true
        }

        val resp = result.corpo as RespostaHeartbeat

        // O servidor aceitou o heartbeat: o token FCM enviado fica confirmado.
        if (fcmToSend != null &&
            settings.getString("token_fcm_por_confirmar", null) == fcmToSend) {
            settings.edit().remove("token_fcm_por_confirmar").commit()
        }
        // Assinatura confirmada pelo servidor → comparações futuras contra ela.
        if (simChanged) settings.edit().putString("assinatura_sim", simSig).commit()
        // A config do dashboard só é gravada quando algum valor mudou.
        val config = resp.config
        if (config != null) {
            val newNome = config.name
            val newLimiar = config.batteryAlertThreshold
            val newCicloS = config.pollIntervalSeconds
            // A missing threshold is stored as -1, and the Int.MIN_VALUE default makes the first
            // config count as a change even when the threshold is null.
            val newConfigLimiar = newLimiar ?: -1
            val mudouLimiar = settings.getInt("config_limiar_bateria", Int.MIN_VALUE) != newConfigLimiar
            // The 120 default means a server cycle of 120 with nothing stored is not treated as a
            // change.
            val mudouCiclo = newCicloS != null &&
                newCicloS != settings.getInt("config_ciclo_s", 120)
            val mudouNome = newNome != null &&
                newNome != settings.getString("config_nome", null)
            if (mudouLimiar || mudouCiclo || mudouNome) {
                val editor = settings.edit()
                // The threshold is always rewritten, while a null cycle or name leaves the stored
                // value untouched.
                editor.putInt("config_limiar_bateria", newConfigLimiar)
                if (newCicloS != null) editor.putInt("config_ciclo_s", newCicloS)
                if (newNome != null) editor.putString("config_nome", newNome)
                editor.commit()
                // Quem observa o contador relê a config.
                prefs.changeCounter.value = prefs.changeCounter.value + 1
                Log.i("DsConfig",
                    "config do dashboard aplicada: nome=$newNome " +
                    "limiar=$newLimiar ciclo=${newCicloS}s")
            }
        }

        val enqueued = processor.enqueueCommands(resp.commands)
        // Sending runs only when at least one command was accepted into the queue.
        if (enqueued > 0) processor.sendPending(50)

        for (cmd in resp.commands) {
            // This check runs after the commands were enqueued and sent. It clears credentials but
            // not preferences and skips the final ACK drain.
            if (cmd.type == "device_revoked") {
                credentials.clearCredentials(); return false
            }
        }

        ackQueue.drainAcks()
        return true
    }
}

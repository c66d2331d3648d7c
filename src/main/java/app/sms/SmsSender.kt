/*
 * Sends a stored SMS record as a multipart text through the platform SmsManager, then turns the
 * later per-part sent and delivery broadcasts, and a periodic reconcile pass, into state changes
 * on that record. sendMultipart splits the text and attaches one sent and one delivered
 * PendingIntent per part, each aimed at ReceptorEstadoSms. onSentResult and onDeliveredResult act
 * on those reports, and reconcilePending settles records left in A_ENVIAR. Every state change goes
 * through updateState, which writes both the EnvioDao status and an AckDao entry. A shared Mutex
 * serialises each read-then-write of a record's state.
 */
package app.sms

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.SmsManager
import android.util.Log
import app.dao.Ack
import app.dao.AckDao
import app.dao.EnvioDao
import app.dao.SendState
import app.dao.SmsSendRecord
import app.status.TelephonyInfo
import app.versioning.TaggedHolder
import com.torrorio.app.dados.rede.TipoEvento
import com.torrorio.app.envio.ReceptorEstadoSms
import java.time.OffsetDateTime
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SmsSender(
    private val appContext: Context,
    private val envios: EnvioDao,
    private val acks: AckDao,
    private val telefone: TelephonyInfo,
    private val messageStore: TaggedHolder
) {
    /**
     * Guards each findByMessageId check together with the update that follows it, so a sent
     * report, a delivery report and a reconcile pass cannot act on the same stale state.
     */
    private val mutex = Mutex()

    suspend fun sendMultipart(record: SmsSendRecord) {
        // Falls back to the default manager when no subscription is set or it can't be used
        val smsManager = appContext.getSystemService(SmsManager::class.java)?.let { manager ->
            val subId = TelephonyInfo.getDefaultSmsSubscriptionId()
            // A subId of -1 keeps the default manager unchanged.
            if (subId != -1) {
                runCatching { manager.createForSubscriptionId(subId) }.getOrDefault(manager)
            } else {
                manager
            }
        }
        // Without a manager the record is failed at once and no intents are built.
        if (smsManager == null) {
            markFailed(record.messageId, "no_sms_manager")
            return
        }

        val messageId = record.messageId
        // divideMessage splits the text to fit SMS segments; a text that needs three segments
        // gives indices 0..2 and six PendingIntents, and only the reports for index 2 can mark it
        // sent or delivered.
        val parts: ArrayList<String> = smsManager.divideMessage(record.texto)
        val sentIntents = ArrayList<PendingIntent>(parts.size)
        val deliveredIntents = ArrayList<PendingIntent>(parts.size)
        for (index in parts.indices) {
            // Both lists must match parts in size and order, since the platform pairs each intent
            // with the part at the same index.
            sentIntents.add(buildStatusIntent(index, parts.size, ACTION_SMS_SENT, messageId))
            deliveredIntents.add(buildStatusIntent(index, parts.size, ACTION_SMS_DELIVERED, messageId))
        }

        try {
            // Only a synchronous throw is handled here; each part's outcome arrives later through
            // the broadcasts that call onSentResult and onDeliveredResult.
            smsManager.sendMultipartTextMessage(record.telefone, null, parts, sentIntents, deliveredIntents)
        } catch (error: Exception) {
            markFailed(messageId, "send_threw_${error.javaClass.simpleName}")
        }
    }

    suspend fun onDeliveredResult(messageId: String, part: Int, total: Int, resultCode: Int) {
        // Only the report for the last part decides the outcome
        if (part != total - 1) {
            return
        }

        mutex.withLock {
            if (resultCode == Activity.RESULT_OK) {
                // If the sent report has not been applied yet, ENVIADA is recorded first so the
                // ack trail shows sent before delivered; ENTREGUE is then written whatever the
                // current state is.
                val current = envios.findByMessageId(messageId)
                if (current?.estado == SendState.A_ENVIAR || current?.estado == SendState.FILA) {
                    updateState(messageId, SendState.ENVIADA, TipoEvento.ENVIADA, null)
                }
                updateState(messageId, SendState.ENTREGUE, TipoEvento.ENTREGUE, null)
            } else {
                // A failed report for the last part fails the record; failed reports for earlier
                // parts never reach here because of the early return.
                markFailed(messageId, "delivery_failed")
            }
        }
    }

    suspend fun reconcilePending() {
        // Only records older than 3 minutes (180,000 ms) are examined, so recent sends still wait
        // for their broadcasts.
        val cutoffMs = 3 * 60_000L
        val now = System.currentTimeMillis()
        val pending = envios.pendingOlderThan(now - cutoffMs)
        for (record in pending) {
            // The lock is taken per record, so callbacks can run between records, and the state is
            // re-read inside it because the pending list may already be stale.
            mutex.withLock {
                val current = envios.findByMessageId(record.messageId)
                if (current?.estado == SendState.A_ENVIAR) {
                    // A matching message in the SMS store means the status report was lost
                    if (messageStore.hasRecentSms(record.telefone, record.texto, record.recebidoEm - 60_000L)) {
                        Log.i(TAG, "reconciliada como enviada: relatório perdido")
                        updateState(record.messageId, SendState.ENVIADA, TipoEvento.ENVIADA, null)
                    } else if (now - record.recebidoEm > 15 * 60_000L) {
                        Log.w(TAG, "sem rasto na loja: falhada")
                        markFailed(record.messageId, "GENERIC_FAILURE")
                    }
                }
            }
        }
    }

    suspend fun onSentResult(messageId: String, part: Int, total: Int, resultCode: Int) {
        // A failure on any part fails the whole record immediately, even before the last part
        // reports, with errorName giving the error text.
        if (resultCode != Activity.RESULT_OK) {
            mutex.withLock {
                markFailed(messageId, errorName(resultCode))
            }
            return
        }

        // Successful reports for earlier parts change nothing; only the last part's success can
        // move the record to ENVIADA.
        if (part != total - 1) {
            return
        }

        mutex.withLock {
            val current = envios.findByMessageId(messageId)
            // The state check stops a late sent report from moving a record that is already
            // ENTREGUE or FALHADA back to ENVIADA.
            if (current?.estado == SendState.A_ENVIAR || current?.estado == SendState.FILA) {
                updateState(messageId, SendState.ENVIADA, TipoEvento.ENVIADA, null)
            }
        }
    }

    private suspend fun markFailed(messageId: String, erro: String) {
        updateState(messageId, SendState.FALHADA, TipoEvento.FALHADA, erro)
    }

    private fun buildStatusIntent(part: Int, total: Int, action: String, messageId: String): PendingIntent {
        val intent = Intent(action)
            .setClass(appContext, ReceptorEstadoSms::class.java)
            .setData(Uri.parse("torrorio://envio/$messageId/$part"))
            .putExtra("messageId", messageId)
            .putExtra("parte", part)
            .putExtra("total", total)

        return PendingIntent.getBroadcast(
            appContext,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private suspend fun updateState(messageId: String, estado: SendState, tipo: TipoEvento, erro: String?) {
        // The status row gets epoch milliseconds, while the ack gets an ISO-8601 timestamp with
        // offset from OffsetDateTime.toString.
        envios.updateStatus(messageId, estado, System.currentTimeMillis(), erro)
        acks.record(Ack(0L, messageId, tipo, erro, OffsetDateTime.now().toString(), 0, 0L))
    }

    companion object {
        const val ACTION_SMS_SENT = "com.torrorio.app.SMS_SAIU"
        const val ACTION_SMS_DELIVERED = "com.torrorio.app.SMS_ENTREGOU"
        private const val TAG = "DsEnvio"

        /**
         * Maps SmsManager result codes to lower-case names stored as the error text. Unlisted
         * codes become "sms_error_" followed by the number.
         */
        fun errorName(code: Int): String = when (code) {
            SmsManager.RESULT_ERROR_GENERIC_FAILURE -> "generic_failure"
            SmsManager.RESULT_ERROR_RADIO_OFF -> "radio_off"
            SmsManager.RESULT_ERROR_NULL_PDU -> "null_pdu"
            SmsManager.RESULT_ERROR_NO_SERVICE -> "no_service"
            SmsManager.RESULT_ERROR_LIMIT_EXCEEDED -> "limit_exceeded"
            SmsManager.RESULT_ERROR_FDN_CHECK_FAILURE -> "fdn_check_failure"
            SmsManager.RESULT_ERROR_SHORT_CODE_NOT_ALLOWED -> "short_code_not_allowed"
            SmsManager.RESULT_ERROR_SHORT_CODE_NEVER_ALLOWED -> "short_code_never_allowed"
            SmsManager.RESULT_RADIO_NOT_AVAILABLE -> "radio_not_available"
            SmsManager.RESULT_NETWORK_REJECT -> "network_reject"
            SmsManager.RESULT_INVALID_ARGUMENTS -> "invalid_arguments"
            SmsManager.RESULT_INVALID_STATE -> "invalid_state"
            SmsManager.RESULT_NO_MEMORY -> "no_memory"
            SmsManager.RESULT_INVALID_SMS_FORMAT -> "invalid_sms_format"
            SmsManager.RESULT_SYSTEM_ERROR -> "system_error"
            SmsManager.RESULT_MODEM_ERROR -> "modem_error"
            SmsManager.RESULT_NETWORK_ERROR -> "network_error"
            SmsManager.RESULT_ENCODING_ERROR -> "encoding_error"
            SmsManager.RESULT_INVALID_SMSC_ADDRESS -> "invalid_smsc_address"
            SmsManager.RESULT_OPERATION_NOT_ALLOWED -> "operation_not_allowed"
            SmsManager.RESULT_INTERNAL_ERROR -> "internal_error"
            SmsManager.RESULT_NO_RESOURCES -> "no_resources"
            SmsManager.RESULT_CANCELLED -> "cancelled"
            SmsManager.RESULT_REQUEST_NOT_SUPPORTED -> "request_not_supported"
            SmsManager.RESULT_RIL_RADIO_NOT_AVAILABLE -> "ril_radio_not_available"
            SmsManager.RESULT_RIL_SMS_SEND_FAIL_RETRY -> "ril_send_fail_retry"
            SmsManager.RESULT_RIL_NETWORK_REJECT -> "ril_network_reject"
            SmsManager.RESULT_RIL_INVALID_STATE -> "ril_invalid_state"
            SmsManager.RESULT_RIL_INVALID_ARGUMENTS -> "ril_invalid_arguments"
            SmsManager.RESULT_RIL_NO_MEMORY -> "ril_no_memory"
            SmsManager.RESULT_RIL_REQUEST_RATE_LIMITED -> "ril_rate_limited"
            SmsManager.RESULT_RIL_INVALID_SMS_FORMAT -> "ril_invalid_sms_format"
            SmsManager.RESULT_RIL_SYSTEM_ERR -> "ril_system_err"
            SmsManager.RESULT_RIL_ENCODING_ERR -> "ril_encoding_err"
            SmsManager.RESULT_RIL_INVALID_SMSC_ADDRESS -> "ril_invalid_smsc_address"
            SmsManager.RESULT_RIL_MODEM_ERR -> "ril_modem_err"
            SmsManager.RESULT_RIL_NETWORK_ERR -> "ril_network_err"
            SmsManager.RESULT_NO_DEFAULT_SMS_APP -> "no_default_sms_app"
            SmsManager.RESULT_USER_NOT_ALLOWED -> "user_not_allowed"
            SmsManager.RESULT_SMS_BLOCKED_DURING_EMERGENCY -> "blocked_during_emergency"
            SmsManager.RESULT_SMS_SEND_RETRY_FAILED -> "send_retry_failed"
            SmsManager.RESULT_REMOTE_EXCEPTION -> "remote_exception"
            else -> "sms_error_$code"
        }
    }
}

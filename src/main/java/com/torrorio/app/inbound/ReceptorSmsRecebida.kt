package com.torrorio.app.inbound

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import android.telephony.SmsMessage
import app.update.MultiFunction
import com.torrorio.app.Aplicacao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * SMS_RECEIVED: as partes de uma SMS chegam juntas e dão uma linha em `recebidas`, que segue logo
 * para o backend (ou fica para o ciclo seguinte, com backoff, quando é recusada).
 */
class ReceptorSmsRecebida : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION) return
        val partes = Telephony.Sms.Intents.getMessagesFromIntent(intent)
        if (partes.isNullOrEmpty()) return
        val telefone = partes[0].originatingAddress ?: return
        // O texto de cada parte vem da MultiFunction kind 6
        @Suppress("UNCHECKED_CAST")
        val corpo = partes.joinToString("", transform = MultiFunction(6) as (SmsMessage) -> CharSequence)
        val carimbo = partes[0].timestampMillis
        val entrada = (context.applicationContext as Aplicacao).entrada
        val pendente = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                entrada.store(telefone, corpo, carimbo)
                entrada.forwardPending()
            } finally {
                pendente.finish()
            }
        }
    }
}

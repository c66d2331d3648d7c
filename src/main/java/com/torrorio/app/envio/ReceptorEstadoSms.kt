package com.torrorio.app.envio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sms.SmsSender
import com.torrorio.app.Aplicacao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Relatórios do rádio para cada parte de uma SMS enviada (SMS_SAIU) e entregue (SMS_ENTREGOU).
 * Os PendingIntents são imutáveis, por isso só o código de resultado conta.
 */
class ReceptorEstadoSms : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val messageId = intent.getStringExtra("messageId") ?: return
        val parte = intent.getIntExtra("parte", 0)
        val total = intent.getIntExtra("total", 1)
        val resultado = resultCode
        val enviador = (context.applicationContext as Aplicacao).enviador
        val pendente = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                when (intent.action) {
                    SmsSender.ACTION_SMS_SENT -> enviador.onSentResult(messageId, parte, total, resultado)
                    SmsSender.ACTION_SMS_DELIVERED -> enviador.onDeliveredResult(messageId, parte, total, resultado)
                }
            } finally {
                pendente.finish()
            }
        }
    }
}

package com.torrorio.app

import android.app.Application
import app.sms2.SmsSender
import sync.InboundForwarder

class Aplicacao : Application() {
    /** Envia as SMS; o ReceptorEstadoSms entrega-lhe os relatórios do rádio. */
    lateinit var enviador: SmsSender

    /** Guarda e reencaminha as SMS recebidas pelo ReceptorSmsRecebida. */
    lateinit var entrada: InboundForwarder
}

package com.torrorio.app

import android.app.Application
import app.sms.AppDependencies
import app.sms2.SmsSender
import sync.InboundForwarder

class Aplicacao : Application() {
    /** Envia as SMS; o ReceptorEstadoSms entrega-lhe os relatórios do rádio. */
    lateinit var enviador: SmsSender

    /** Guarda e reencaminha as SMS recebidas pelo ReceptorSmsRecebida. */
    lateinit var entrada: InboundForwarder

    /** O estado que o painel mostra (MainActivity); criado no arranque. */
    lateinit var painel: AppDependencies
}

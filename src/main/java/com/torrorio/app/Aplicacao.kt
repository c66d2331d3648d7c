package com.torrorio.app

import android.app.Application
import app.api.ApiClient
import app.dao.CredentialStore
import app.dao.PreferencesStore
import app.sms.AppDependencies
import app.sms2.SmsSender
import app.ui.Formatador
import app.update.UpdateManager
import sync.InboundForwarder

class Aplicacao : Application() {
    val fila by lazy { UpdateManager(this) }
    val configuracao by lazy { PreferencesStore(this) }
    val repositorioEnvio by lazy { CredentialStore(this) }
    val cliente by lazy { ApiClient(repositorioEnvio) }
    val formatador = lazy { Formatador() }

    /** Envia as SMS; o ReceptorEstadoSms entrega-lhe os relatórios do rádio. */
    lateinit var enviador: SmsSender

    /** Guarda e reencaminha as SMS recebidas pelo ReceptorSmsRecebida. */
    lateinit var entrada: InboundForwarder

    /** O estado que o painel mostra (MainActivity); criado no arranque. */
    lateinit var painel: AppDependencies

    fun a(): UpdateManager = fila
}

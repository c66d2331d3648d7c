package com.torrorio.app

import android.app.Application
import app.api.ApiClient
import app.api.Recusa
import app.api.SemResposta
import app.api.Sucesso
import app.dao.AckDao
import app.dao.CredentialStore
import app.dao.DeviceConfig
import app.dao.EnvioDao
import app.dao.PreferencesStore
import app.dao.ReceivedDao
import app.sms.AppDependencies
import app.sms.SmsDispatcher
import app.sms.SmsSender
import app.status.BatteryMonitor
import app.status.ContactNameResolver
import app.status.PermissionHelper
import app.status.StateHolder
import app.status.TelephonyInfo
import app.ui.Formatador
import app.ui.UnlinkLogJob
import app.ui.VersionCheckJob
import app.update.UpdateManager
import app.versioning.TaggedHolder
import com.torrorio.app.dados.local.Base
import com.torrorio.app.dados.rede.PedidoLigar
import com.torrorio.app.dados.rede.RespostaLigar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sync.AckDrainer
import sync.HeartbeatHandler
import sync.InboundForwarder
import sync.JobFetcher

class Aplicacao : Application() {
    val actualizacoes by lazy { UpdateManager(this) }
    val configuracao by lazy { PreferencesStore(this) }
    val credenciais by lazy { CredentialStore(this) }
    val cliente by lazy { ApiClient(credenciais) }
    val formatador = lazy { Formatador() }

    /** Envia as SMS; o ReceptorEstadoSms entrega-lhe os relatórios do rádio. */
    lateinit var enviador: SmsSender

    /** Guarda e reencaminha as SMS recebidas pelo ReceptorSmsRecebida. */
    lateinit var entrada: InboundForwarder

    /** O estado que o painel mostra (MainActivity); criado no arranque. */
    lateinit var painel: AppDependencies

    private val ciclo = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        val base = Base.build(this)
        val envios = EnvioDao(base)
        val acks = AckDao(base)
        val recebidas = ReceivedDao(base)
        val telefone = TelephonyInfo(this)
        val bateria = BatteryMonitor(this)
        enviador = SmsSender(this, envios, acks, telefone, TaggedHolder(this))
        entrada = InboundForwarder(cliente, recebidas, ContactNameResolver(this))
        painel = AppDependencies(credenciais, configuracao, telefone, PermissionHelper(this), bateria, StateHolder(this), envios, recebidas)
        val despacho = SmsDispatcher(envios, enviador)
        val pulso = HeartbeatHandler(cliente, credenciais, bateria, telefone, envios, configuracao, despacho, AckDrainer(cliente, acks))
        val trabalhos = JobFetcher(cliente, credenciais, despacho)
        ciclo.launch { UnlinkLogJob(this@Aplicacao, 0) }
        // O ciclo: só com o telefone ligado e fora de pausa; o intervalo é relido a cada volta.
        ciclo.launch {
            while (true) {
                credenciais.state.first { it != null }
                configuracao.paused.first { !it }
                if (pulso.processHeartbeat()) {
                    trabalhos.fetchJobs()
                    enviador.reconcilePending()
                    entrada.forwardPending()
                    VersionCheckJob(this@Aplicacao, this@Aplicacao)
                }
                delay(configuracao.preferences.getInt("config_ciclo_s", 120) * 1000L)
            }
        }
    }

    /** Liga o telefone com o código do painel; devolve a recusa a mostrar, ou null quando ligou. */
    suspend fun ligar(codigo: String): String? = when (val resultado = cliente.executeSafely { link(PedidoLigar(codigo)) }) {
        is Sucesso -> {
            val ligado = resultado.corpo as RespostaLigar
            credenciais.saveCredentials(DeviceConfig(ligado.deviceId, ligado.deviceKey, ligado.defaultCountry, ligado.name))
            null
        }
        is Recusa -> "Código recusado (${resultado.codigo})"
        is SemResposta -> "Sem resposta (${resultado.causa})"
    }
}

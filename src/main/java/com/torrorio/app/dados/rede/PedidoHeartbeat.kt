package com.torrorio.app.dados.rede

import kotlinx.serialization.Serializable

/** Estado do dispositivo enviado em cada heartbeat; os dados do SIM só vão quando mudam. */
@Serializable
data class PedidoHeartbeat(
    val battery: Int,
    val signalDbm: Int,
    val queued: Int,
    val fcmToken: String? = null,
    val simBrand: String? = null,
    val simOperator: String? = null,
    val network: String? = null,
)

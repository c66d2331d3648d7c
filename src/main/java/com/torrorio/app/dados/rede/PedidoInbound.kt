package com.torrorio.app.dados.rede

import kotlinx.serialization.Serializable

/** Payload de uma mensagem inbound. */
@Serializable
data class PedidoInbound(
    val clientDedupKey: String,
    val phoneNumber: String,
    val message: String,
    val receivedAt: String,
    val displayName: String? = null,
)

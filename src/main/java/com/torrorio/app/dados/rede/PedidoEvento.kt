package com.torrorio.app.dados.rede

import kotlinx.serialization.Serializable

/** ACK: evento de estado de uma mensagem; o messageId vai no caminho. */
@Serializable
data class PedidoEvento(
    val event: TipoEvento,
    val errorCode: String? = null,
    val at: String,
)

package com.torrorio.app.dados.rede

import kotlinx.serialization.Serializable

/** Pedido de ligação com o código mostrado no dashboard. */
@Serializable
data class PedidoLigar(val code: String)

package com.torrorio.app.dados.rede

import kotlinx.serialization.Serializable

/** Resposta de um lote. */
@Serializable
data class RespostaSync(
    val imported: Int = 0,
    val duplicates: Int = 0,
    val rejected: Int = 0,
)

package com.torrorio.app.dados.rede

import kotlinx.serialization.Serializable

/** Resposta a um evento. */
@Serializable
data class RespostaEvento(
    val ok: Boolean = false,
    val status: String? = null,
)

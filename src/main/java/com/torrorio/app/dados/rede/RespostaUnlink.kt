package com.torrorio.app.dados.rede

import kotlinx.serialization.Serializable

/** Resposta ao desligar um device. */
@Serializable data class RespostaUnlink(val ok: Boolean = false)

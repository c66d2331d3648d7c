package com.torrorio.app.dados.rede

import kotlinx.serialization.Serializable

/** Resposta ao ligar um device. */
@Serializable
data class RespostaLigar(
    val deviceId: String,
    val syncedUpTo: String? = null,
    val syncedWindowDays: Int? = null,
    val deviceKey: String,
    val defaultCountry: String?,
    val name: String?,
)

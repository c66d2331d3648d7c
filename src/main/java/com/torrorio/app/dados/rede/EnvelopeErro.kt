package com.torrorio.app.dados.rede

import kotlinx.serialization.Serializable

/** Corpo de erro da API: `{"error":{"code":…,"requestId":…,"message":…}}`. */
@Serializable
data class EnvelopeErro(val error: DetalheErro? = null)

@Serializable
data class DetalheErro(
    val code: String? = null,
    val requestId: String? = null,
    val message: String? = null,
)

package com.torrorio.app.dados.rede

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty JSON object decodes.
 */
@Serializable
data class RespostaInbound(
    val conversationId: String? = null,
    val messageId: String? = null,
    val duplicate: Boolean = false,
)

package com.torrorio.app.dados.rede

import kotlinx.serialization.Serializable

/** Comando do servidor: um job de SMS (`send_sms`) ou outro tipo, como `device_revoked`. */
@Serializable
data class Comando(
    val type: String,
    val messageId: String? = null,
    val phoneNumber: String? = null,
    val message: String? = null,
)

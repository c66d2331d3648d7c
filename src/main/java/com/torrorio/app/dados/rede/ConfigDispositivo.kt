package com.torrorio.app.dados.rede

import kotlinx.serialization.Serializable

/** Config do dashboard devolvida no heartbeat; null mantém o valor guardado. */
@Serializable
data class ConfigDispositivo(
    val name: String? = null,
    val batteryAlertThreshold: Int? = null,
    val pollIntervalSeconds: Int? = null,
)

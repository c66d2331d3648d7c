package com.torrorio.app.dados.rede

import kotlinx.serialization.Serializable

/** Sentido de uma mensagem do histórico. */
@Serializable
enum class DirecaoSync {
    RECEBIDA,
    ENVIADA,
}

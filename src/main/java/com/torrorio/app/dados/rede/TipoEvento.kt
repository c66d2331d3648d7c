package com.torrorio.app.dados.rede

import kotlinx.serialization.Serializable

/** Evento de estado de uma mensagem enviada, reportado ao backend. */
@Serializable
enum class TipoEvento {
    ENVIADA,
    ENTREGUE,
    FALHADA,
}

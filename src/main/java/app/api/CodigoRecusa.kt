package app.api

/** Código de uma recusa, como vem em `error.code` do envelope de erro. */
enum class CodigoRecusa(val codigo: String) {
    DISPOSITIVO_REVOGADO("device_revoked"),
    TRANSICAO_INVALIDA("invalid_transition"),
    LIMITE_EXCEDIDO("rate_limited"),
    INTERNO("internal"),
    DESCONHECIDO("unknown");

    companion object {
        val porCodigo: Map<String, CodigoRecusa> = entries.associateBy { it.codigo }
    }
}

package app.util

import app.api.CodigoRecusa
import app.api.Recusa

/** Leitura das recusas da API. */
object PhoneNumbers {
    /** Texto de log: status/código, id do pedido e, quando veio, a espera pedida. */
    fun describeRecusa(recusa: Recusa): String =
        "${recusa.http}/${recusa.codigo} requestId=${recusa.requestId}" + (recusa.esperarSegundos?.let { " esperar=${it}s" } ?: "")

    /** A chave do dispositivo deixou de valer: a sessão acabou. */
    fun isRevoked(recusa: Recusa): Boolean =
        recusa.http == 401 || recusa.codigo == CodigoRecusa.DISPOSITIVO_REVOGADO

    /** Falha passageira: vale a pena repetir mais tarde. */
    fun isRetryable(recusa: Recusa): Boolean =
        recusa.codigo == CodigoRecusa.INTERNO || recusa.http == 429 || recusa.http >= 500
}

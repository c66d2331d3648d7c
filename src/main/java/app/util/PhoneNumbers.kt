package app.util

import app.api.CodigoRecusa
import app.api.Recusa

/** Leitura das recusas da API. */
object PhoneNumbers {
    /** Texto de log: status/código, id do pedido e, quando veio, a espera pedida. */
    fun describeRecusa(r: Recusa): String =
        "${r.http}/${r.codigo} requestId=${r.requestId}" + (r.esperarSegundos?.let { " esperar=${it}s" } ?: "")

    /** A chave do dispositivo deixou de valer: a sessão acabou. */
    fun isRevoked(r: Recusa): Boolean =
        r.http == 401 || r.codigo == CodigoRecusa.DISPOSITIVO_REVOGADO

    /** Falha passageira: vale a pena repetir mais tarde. */
    fun isRetryable(r: Recusa): Boolean =
        r.codigo == CodigoRecusa.INTERNO || r.http == 429 || r.http >= 500
}

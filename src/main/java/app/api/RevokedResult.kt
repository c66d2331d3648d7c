package app.api

/** Resposta 2xx com corpo; [a] é o DTO já lido. */
data class RevokedResult(val a: Any) : ApiResult

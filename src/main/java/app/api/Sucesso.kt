package app.api

/** Resposta 2xx com corpo; [a] é o DTO já lido. */
data class Sucesso(val a: Any) : ApiResult

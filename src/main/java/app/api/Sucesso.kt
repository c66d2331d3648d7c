package app.api

/** Resposta 2xx com corpo; [corpo] é o DTO já lido. */
data class Sucesso(val corpo: Any) : ApiResult

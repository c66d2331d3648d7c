package app.api

/**
 * Desfecho terminal de uma chamada à API: [Sucesso] (2xx com corpo), [Recusa] ou
 * [SemResposta].
 */
sealed interface ApiResult

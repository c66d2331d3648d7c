package app.shared

import app.api.ApiResult
import app.ui.EmptyRequestJob
import com.torrorio.app.Aplicacao

/** Pede ao backend a desvinculação deste dispositivo (caso 0 do pedido vazio). */
internal suspend fun UnlinkTimeoutJob(app: Aplicacao): ApiResult =
    app.cliente.executeSafely { EmptyRequestJob(0) }

package app.ui

import app.api.ApiResult
import app.api.Recusa
import app.api.SemResposta
import app.api.Sucesso
import app.shared.UnlinkTimeoutJob
import android.util.Log
import com.torrorio.app.Aplicacao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Caso 1: avisa a desvinculação com até seis segundos de espera, registra o desfecho e, em qualquer
 * caso, zera o repositório de envio e a configuração. Demais casos: carrega o formatador.
 */
internal suspend fun CoroutineScope.UnlinkLogJob(app: Aplicacao, caseIndex: Int) {
    when (caseIndex) {
        1 -> try {
            // Null means the 6,000 ms limit ran out before a result arrived.
            val resultado: ApiResult? = withTimeoutOrNull(6_000L) {
                UnlinkTimeoutJob(app)
            }
            val desfecho = when (resultado) {
                is Sucesso -> "200, chave revogada"
                is SemResposta -> "sem resposta (${resultado.causa}), segue por presença"
                is Recusa -> "recusa ${resultado.http}/${resultado.codigo}, segue por presença"
                null -> "timeout, segue por presença"
            }
            Log.i("DsUnlink", "unlink §4.6: $desfecho")
        } finally {
            app.credenciais.clearCredentials()
            app.configuracao.clearPreferences()
        }
        else -> app.formatador.value.carregar()
    }
}

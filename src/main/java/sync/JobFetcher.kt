package sync

import android.util.Log

import app.api.ApiClient
import app.api.ApiResult
import app.api.Sucesso
import app.dao.CredentialStore
import app.sms.SmsDispatcher
import app.ui.EmptyRequestJob

import com.torrorio.app.dados.rede.RespostaJobs

/**
 * Apanha os jobs pendentes em páginas de 50 e entrega-os ao processador,
 * que os envia logo a seguir.
 */
class JobFetcher(
    private val client: ApiClient,
    private val credentials: CredentialStore,
    private val processor: SmsDispatcher,
) {
    suspend fun fetchJobs() {
        // Without a session, no request is made.
        if (credentials.state.value == null) return

        var page = 1
        val firstResult = client.executeSafely { EmptyRequestJob(1) }
        var result: ApiResult = firstResult
        while (true) {
            // Only a Sucesso carries a page of jobs. Any other result ends the cycle
            // quietly.
            if (result is Sucesso) {
                val resp = result.corpo as RespostaJobs
                if (resp.jobs.isEmpty()) break
                processor.enqueueCommands(resp.jobs)
                processor.sendPending(50)
                // A page shorter than 50 means the queue is empty. With 20 pages, at most 1000
                // jobs are taken per cycle.
                if (resp.jobs.size < 50) break
                if (page >= 20) {
                    // Tecto de 20 páginas por ciclo.
                    Log.i("DsFila", "tecto de 20 paginas atingido; o resto vem no ciclo seguinte")
                    return
                }
                page++
                result = client.executeSafely { EmptyRequestJob(1) }
            } else break
        }
    }
}

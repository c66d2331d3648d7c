package app.ui

import app.notification.Notifications
import app.update.PublishedUpdate
import app.update.ReadyUpdate
import app.update.UpdateDownloader
import app.update.UpdateManager
import app.update.UpdateTask
import android.content.Context
import com.torrorio.app.Aplicacao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uma vez a cada 24h, consulta a versão publicada e, se ela for maior, baixa a atualização em
 * segundo plano e notifica. Qualquer falha é descartada em silêncio.
 */
internal suspend fun CoroutineScope.VersionCheckJob(app: Aplicacao, context: Context) {
    val agora = System.currentTimeMillis()
    // Interval is 86,400,000 ms. A missing timestamp reads as 0, so the first run always checks.
    if (agora - app.configuracao.preferences.getLong("versao_verificada_em", 0L) < 24L * 60L * 60L * 1000L) {
        return
    }
    // A failure or a null download records nothing, so the next run checks again.
    runCatching {
        val publicada: PublishedUpdate? =
            withContext(Dispatchers.IO, UpdateTask(0, null, app.actualizacoes) as suspend CoroutineScope.() -> PublishedUpdate?)
        if (publicada == null || !UpdateManager.isNewerVersion(app.actualizacoes, publicada.versao)) {
            // Nada a baixar: ainda assim registra a verificação, para respeitar a cadência de 24h.
            app.configuracao.saveVerifiedVersion("", agora)
            return
        }
        val pronta: ReadyUpdate? =
            withContext(Dispatchers.IO, UpdateDownloader(app.actualizacoes, publicada, null, 0) as suspend CoroutineScope.() -> ReadyUpdate?)
        if (pronta != null) {
            // The timestamp is saved only once a download is ready, alongside its version.
            app.configuracao.saveVerifiedVersion(pronta.versao, agora)
            Notifications.show(context, pronta)
        }
    }
}

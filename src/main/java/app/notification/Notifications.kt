/*
 * Posts a notice that a downloaded version is ready, with the version in its text. The notice is
 * skipped without the runtime permission. Otherwise the channel is registered, an immutable intent
 * for MainActivity is built, and the notice is posted under one fixed id, so a later ready version
 * replaces the earlier notice instead of adding another.
 */
package app.notification

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.update.ReadyUpdate
import com.torrorio.app.MainActivity
import com.torrorio.app.R

/** Avisa que uma versão foi descarregada e verificada; tocar no aviso abre o painel, que instala pelo CommandTask kind 1. */
object Notifications {
    private const val CANAL = "actualizacoes"
    /**
     * Because notify is always called with this same id, at most one update notice shows at a
     * time.
     */
    private const val ID = 1

    fun show(context: Context, pronta: ReadyUpdate) {
        // Sem a permissão (API 33+) o aviso não é mostrado; a versão continua pronta na pasta.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val gestor = NotificationManagerCompat.from(context)
        // Registering the channel on every call is allowed; an existing channel keeps its user
        // settings and only its name can change.
        gestor.createNotificationChannel(
            NotificationChannelCompat.Builder(CANAL, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.canal_actualizacoes))
                .build()
        )
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent. FLAG_IMMUTABLE is
        // required when targeting API 31 or later unless mutability is needed.
        val instalar = PendingIntent.getActivity(
            context, 0, Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Auto-cancel removes the notice once it is tapped.
        val aviso = NotificationCompat.Builder(context, CANAL)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(context.getString(R.string.actualizacao_pronta))
            .setContentText(context.getString(R.string.actualizacao_instalar, pronta.versao))
            .setContentIntent(instalar)
            .setAutoCancel(true)
            .build()
        gestor.notify(ID, aviso)
    }
}

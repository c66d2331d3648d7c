/*
 * Composes the dashboard from three flows of the app's dependencies: the snapshot, the log lines
 * and the daily statistics. Each flow is read with collectAsState and shows an empty value until
 * its first emission. The snapshot's link state chooses between the linking form and the status,
 * update, chart and log sections. Linking and unlinking run in coroutines of the composition's
 * scope, so leaving the composition cancels them.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import app.core.LogLineRow
import app.dao.PreferencesStore
import app.network.CommandTask
import app.sms.CallState
import app.sms.EnvioResumo
import app.sms.LogLine
import app.sms.PermissionGroup
import app.sms.PhotoState
import app.theme.ColorSchemes
import app.theme.TextStyles
import app.update.MultiFunction
import com.torrorio.app.Aplicacao
import com.torrorio.app.MainActivity
import components.LabeledRow
import components.ConfirmDialog
import components.ProgressIndicator
import components.StyledText
import components.color
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The dashboard: the phone's status snapshot, the 90-day chart of sent and failed messages and the
 * recent log; a phone not linked yet shows only the not-linked state.
 */
@Composable
fun Dashboard() {
    val deps = (LocalContext.current.applicationContext as Aplicacao).painel
    val colors = ColorSchemes.currentColors(currentComposer)
    // The casts are unchecked, so a flow of another element type fails only when a value is read.
    val snapshot by (deps.snapshot as Flow<PhotoState>).collectAsState(PhotoState.EMPTY)
    val lines by (deps.logLines as Flow<List<LogLine>>).collectAsState(emptyList())
    val stats by (deps.dailyStats as Flow<List<EnvioResumo>>).collectAsState(emptyList())
    // The date and hour formatters are read here and handed to every log row.
    val formatador = (LocalContext.current.applicationContext as Aplicacao).formatador.value
    Surface(Modifier.fillMaxSize(), color = colors.background.color, contentColor = colors.text.color) {
    LazyColumn(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        item {
            Row(Modifier.padding(top = 16.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                SendIcon(colors.brand.color, 24)
                // A null name falls back to "SMS Gateway". weight(1f) takes the spare width, so
                // the unlink button stays at the row's end.
                StyledText(snapshot.name ?: "SMS Gateway", TextStyles.headlineSmall, colors.text.color, 1, modifier = Modifier.padding(start = 12.dp).weight(1f))
                if (snapshot.linkState != CallState.SEM_LIGACAO) Unlink()
            }
        }
        // When not linked, only the header and the linking form render; stats and lines are still
        // collected but not shown.
        if (snapshot.linkState == CallState.SEM_LIGACAO) {
            item { NotLinked() }
        } else {
            // Update renders nothing when no version is ready.
            item { Update(deps.preferences); Status(snapshot) }
            item { Chart(stats) }
            item { StyledText("Registo", TextStyles.titleMedium, colors.text.color, modifier = Modifier.padding(top = 12.dp)) }
            // The keys from MultiFunction(8) let LazyColumn keep each row's state as lines move,
            // and they must be unique across the lines.
            items(lines, key = MultiFunction(8) as (LogLine) -> Any) { LogLineRow(it, formatador.data, formatador.hora) }
        }
    }
    }
}

/** Not linked yet: nothing is sent or received until the phone is linked to the backend. */
@Composable
fun NotLinked() {
    val colors = ColorSchemes.currentColors(currentComposer)
    Column(Modifier.fillMaxWidth().padding(vertical = 24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        StyledText("Telefone não ligado", TextStyles.titleMedium, colors.text.color)
        StyledText("Ligue este telefone ao painel com o código de ligação.", TextStyles.bodyLarge, colors.textWeak.color)
        val app = LocalContext.current.applicationContext as Aplicacao
        val scope = rememberCoroutineScope()
        // remember keeps the typed code across recompositions but not across configuration
        // changes.
        var codigo by remember { mutableStateOf("") }
        // Holds the text ligar returns; a null result clears any earlier message.
        var recusa by remember { mutableStateOf<String?>(null) }
        OutlinedTextField(codigo, { codigo = it }, label = { Text("Código") }, singleLine = true)
        // The keyboard goes away before the link is asked for.
        val keyboard = LocalSoftwareKeyboardController.current
        // CommandTask kind 6 receives the keyboard and the action.
        Button(CommandTask(6, keyboard, { scope.launch { recusa = app.ligar(codigo) } }) as () -> Unit) { Text("Ligar") }
        recusa?.let { StyledText(it, TextStyles.bodyLarge, colors.danger.color) }
    }
}

/** Unlinks this phone from the backend once confirmed. */
@Composable
private fun Unlink() {
    val app = LocalContext.current.applicationContext as Aplicacao
    val scope = rememberCoroutineScope()
    var confirmar by remember { mutableStateOf(false) }
    TextButton({ confirmar = true }) { Text("Desligar") }
    if (confirmar) {
        // The dialog closes before the job is launched; dismissing it only closes it.
        ConfirmDialog("Desligar do painel", "Este telefone deixa de enviar e receber SMS pelo painel.", "Desligar", { confirmar = false; scope.launch { UnlinkLogJob(app, 1) } }, { confirmar = false })
    }
}

@Composable
private fun Status(snapshot: PhotoState) {
    val colors = ColorSchemes.currentColors(currentComposer)
    // Any linked state other than EM_PAUSA shows "Ligado".
    val estado = if (snapshot.linkState == CallState.EM_PAUSA) "Em pausa" else "Ligado"
    Value("Estado", estado, null)
    // The phone number passes through MultiFunction(7) before it is displayed.
    Value("Número", MultiFunction(7).invoke(snapshot.device.phoneNumber) as String, null)
    Value("Na fila", snapshot.queuedCount.toString(), null)
    Value("Hoje", "${snapshot.sentToday} enviadas · ${snapshot.failedToday} falhadas", null)
    // Battery counts as low only when a threshold is set. For example, level 15 against threshold
    // 20 warns, while a null threshold never warns.
    val low = snapshot.batteryThreshold != null && snapshot.batteryLevel < snapshot.batteryThreshold
    LabeledRow("Bateria", if (snapshot.charging) "A carregar" else null) {
        // level/100f maps 0..100 onto progress 0..1, so 42 gives 0.42. A null color keeps the
        // indicator's default.
        ProgressIndicator(snapshot.batteryLevel / 100f, Modifier.width(96.dp), if (low) colors.warning.color else null)
        StyledText("${snapshot.batteryLevel}%", TextStyles.bodyLarge, colors.text.color)
    }
    Value("Internet", if (snapshot.hasInternet) "Sim" else "Sem ligação", null)
    if (snapshot.missingPermissions.isNotEmpty()) {
        // Tapping the row asks for what is missing, or opens the app's settings (MainActivity).
        val activity = LocalContext.current
        // The cast requires the local context to be MainActivity.
        Box(Modifier.clickable { (activity as MainActivity).pedirPermissoes(snapshot.missingPermissions as List<PermissionGroup>) }) {
            // Group names are lowercased and joined with joinToString's default ", ".
            LabeledRow("Permissões em falta", snapshot.missingPermissions.joinToString { it.toString().lowercase() }) {}
        }
    }
}

/** A downloaded version ready to install; installing goes through CommandTask kind 1. */
@Composable
private fun Update(preferencias: PreferencesStore) {
    // The value is discarded. Reading the state is what subscribes this composable to the counter.
    preferencias.changeCounter.collectAsState().value // read again on each preferences write
    // A missing or blank value shows nothing.
    val pronta = preferencias.preferences.getString("versao_pronta", "")
    if (!pronta.isNullOrBlank()) {
        val activity = LocalContext.current
        LabeledRow("Versão pronta", pronta) {
            // CommandTask kind 1 receives the application context and the activity.
            Button(CommandTask(1, activity.applicationContext, activity) as () -> Unit) { Text("Instalar") }
        }
    }
}

@Composable
private fun Value(label: String, value: String, description: String?) {
    LabeledRow(label, description) { StyledText(value, TextStyles.bodyLarge) }
}

/** The last 90 days, today included, one point a day; days without sends count as zero. */
@Composable
private fun Chart(stats: List<EnvioResumo>) {
    val colors = ColorSchemes.currentColors(currentComposer)
    // When two summaries share a day, associateBy keeps the last one.
    val byDay = stats.associateBy { it.dia }
    val today = LocalDate.now()
    // back runs from 89 down to 0, so the first point is today minus 89 days and the 90th is
    // today.
    val points = ArrayList((89 downTo 0).map { back ->
        val day = today.minusDays(back.toLong()).toString()
        // The values are in series order: sent first, failed second.
        ChartPoint(day, listOf(byDay[day]?.enviadas ?: 0, byDay[day]?.falhadas ?: 0))
    })
    val series = listOf(ChartSeries("Enviadas", colors.brand), ChartSeries("Falhadas", colors.danger))
    StyledText("Últimos 90 dias", TextStyles.titleMedium, colors.text.color, modifier = Modifier.padding(top = 12.dp))
    LineChart(points, series, Modifier.fillMaxWidth().height(120.dp).padding(vertical = 8.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // Each legend label is colored like its line.
        for (line in series) StyledText(line.label, TextStyles.bodySmall, line.color.color)
    }
}

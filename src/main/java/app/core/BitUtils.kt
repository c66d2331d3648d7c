@file:Suppress("UNCHECKED_CAST")
@file:JvmName("BitUtils")

package app.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sms.LogLine
import app.theme.ColorSchemes
import app.theme.TextStyles
import components.StyledText
import components.color
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import ui.lambda.ComposableListLambda

/** The 5-bit segment of this index at the given shift: the slot in a 32-way trie node. */
fun Int.indexAt(shift: Int): Int = (this shr shift) and 31

/**
 * One line of the dashboard log: date and time, direction and masked number, then the state with
 * any error and reports still to send. A line with a problem is drawn in the danger color.
 */
@Composable
@NonRestartableComposable
fun LogLineRow(line: LogLine, dateFormatter: DateTimeFormatter, timeFormatter: DateTimeFormatter) {
    val composer = currentComposer.startRestartGroup(-300967140)
    val colors = ColorSchemes.currentColors(composer)
    val moment = Instant.ofEpochMilli(line.whenMillis).atZone(ZoneId.systemDefault())
    val weak = colors.textWeak.color
    val tint = if (line.hasProblem) colors.danger.color else null
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Column {
            StyledText(dateFormatter.format(moment), TextStyles.bodySmall, weak)
            StyledText(timeFormatter.format(moment), TextStyles.bodySmall, weak)
        }
        Column(Modifier.weight(1f)) {
            StyledText((if (line.incoming) "← " else "→ ") + line.hiddenNumber, TextStyles.bodyLarge, tint)
            val detail = buildString {
                append(line.status.name.lowercase().replace('_', ' '))
                if (line.error != null) append(" · ").append(line.error)
                if (line.attemptsToReport > 0) append(" · ").append(line.attemptsToReport).append(" por reportar")
            }
            StyledText(detail, TextStyles.bodySmall, tint ?: weak, maxLines = 2)
        }
    }
    composer.endRestartGroup()?.updateScope(ComposableListLambda(line, dateFormatter, timeFormatter, 0, 2) as (Composer, Int) -> Unit)
}

@file:Suppress("UNCHECKED_CAST")
@file:JvmName("CloseUtils")

package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.ColorSchemes
import app.theme.TextStyles
import ui.lambda.ComposableFloatLambda
import ui.lambda.ComposableLambdaOne
import ui.lambda.ComposableParamsLambda
import ui.lambda.ComposableStringLambda

/** A theme color as the app's schemes hold it (a packed Compose color). */
internal val Long.color: Color get() = Color(toULong())

/** Progress bar from 0 to 1 in tint, or in the brand color when no tint is given. */
@Composable
@NonRestartableComposable
@JvmName("ProgressIndicator")
fun ProgressIndicator(progress: Float, modifier: Modifier, tint: Color?) {
    val composer = currentComposer.startRestartGroup(-1873190504)
    val colors = ColorSchemes.currentColors(composer)
    LinearProgressIndicator(
        progress = { progress },
        modifier = modifier,
        color = tint ?: colors.brand.color,
        trackColor = colors.backgroundCalm.color,
    )
    composer.endRestartGroup()?.updateScope(ComposableFloatLambda(progress, modifier, tint, 0) as (Composer, Int) -> Unit)
}

/** One text in a given style; the color follows the surrounding content unless a tint is given. */
@Composable
@NonRestartableComposable
@JvmName("StyledText")
fun StyledText(
    text: String,
    style: TextStyle,
    tint: Color? = null,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
    modifier: Modifier = Modifier,
) {
    val composer = currentComposer.startRestartGroup(1517045286)
    Text(
        text = text,
        modifier = modifier,
        color = tint ?: Color.Unspecified,
        textAlign = textAlign ?: TextAlign.Unspecified,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = style,
    )
    composer.endRestartGroup()?.updateScope(ComposableParamsLambda(text, style, tint, maxLines, textAlign, modifier, 0, 0) as (Composer, Int) -> Unit)
}

/** A row with a label, an optional description under it and the content at its end; dimmed when not enabled. */
@Composable
@NonRestartableComposable
fun LabeledRow(label: String, description: String?, enabled: Boolean = true, content: @Composable () -> Unit) {
    val composer = currentComposer.startRestartGroup(-760352934)
    val colors = ColorSchemes.currentColors(composer)
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp).alpha(if (enabled) 1f else 0.5f),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f)) {
            StyledText(label, TextStyles.bodyLarge)
            if (description != null) {
                StyledText(description, TextStyles.bodySmall, colors.textWeak.color)
            }
        }
        content()
    }
    val restart = (content as Any) as Function2<Any?, Any?, Any?>
    composer.endRestartGroup()?.updateScope(ComposableStringLambda(label, description, enabled, restart, 0, 0) as (Composer, Int) -> Unit)
}

/** A dialog asking to confirm: the confirm button calls onConfirm, the cancel button and dismissal call onDismiss. */
@Composable
@NonRestartableComposable
fun ConfirmDialog(title: String, message: String, confirmLabel: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val composer = currentComposer.startRestartGroup(1135201207)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { StyledText(confirmLabel, TextStyles.bodyLarge) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { StyledText("Cancelar", TextStyles.bodyLarge) }
        },
        title = { StyledText(title, TextStyles.titleMedium) },
        text = { StyledText(message, TextStyles.bodyLarge) },
    )
    composer.endRestartGroup()?.updateScope(ComposableLambdaOne(title, message, confirmLabel, onConfirm, onDismiss, 0, 1) as (Composer, Int) -> Unit)
}

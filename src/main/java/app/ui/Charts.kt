@file:Suppress("UNCHECKED_CAST")
@file:JvmName("Charts")

package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.network.ObservingAction
import app.theme.ColorSchemes
import app.theme.TextStyles
import components.StyledText
import ui.lambda.ComposableLambdaOne
import ui.lambda.ComposableListLambda

/**
 * Line chart of the points, one line per series, scaled so that the largest value touches the top
 * edge. Nothing is drawn without points.
 */
@Composable
@NonRestartableComposable
fun LineChart(points: ArrayList<ChartPoint>, series: List<ChartSeries>, modifier: Modifier) {
    val composer = currentComposer.startRestartGroup(-1996143574)
    if (points.isEmpty()) {
        composer.endRestartGroup()?.updateScope(ComposableListLambda(points, series, modifier, 0, 0) as (Composer, Int) -> Unit)
        return
    }
    val colors = ColorSchemes.currentColors(composer)
    // At least 1, so a chart of zeros stays on the bottom edge instead of dividing by zero.
    val max = maxOf(1, points.maxOf { point -> point.values.maxOfOrNull { (it as Number).toInt() } ?: 0 })
    Canvas(modifier, ObservingAction(colors, series, points, max, 1) as DrawScope.() -> Unit)
    composer.endRestartGroup()?.updateScope(ComposableListLambda(points, series, modifier, 0, 1) as (Composer, Int) -> Unit)
}

/** A row of choices, the selected one marked; choosing one calls onSelect with it. */
@Composable
@NonRestartableComposable
fun <T> ChoiceRow(options: List<T>, selected: T, label: (T) -> String, onSelect: (T) -> Unit, modifier: Modifier) {
    val composer = currentComposer.startRestartGroup(1210446190)
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (option in options) {
            FilterChip(
                selected = option == selected,
                onClick = { onSelect(option) },
                label = { StyledText(label(option), TextStyles.bodySmall) },
            )
        }
    }
    composer.endRestartGroup()?.updateScope(ComposableLambdaOne(options, selected, label, onSelect, modifier, 0, 0) as (Composer, Int) -> Unit)
}

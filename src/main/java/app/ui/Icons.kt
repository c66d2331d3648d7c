@file:Suppress("UNCHECKED_CAST")
@file:JvmName("Icons")

package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import ui.lambda.ComposableDispatchLambda
import ui.lambda.DrawScopeIconLambda

// Stroked icons drawn on a 24-unit grid, size dp square, in one color.

/** Send: a paper plane. */
@Composable
@NonRestartableComposable
@JvmName("SendIcon")
fun SendIcon(color: Color, size: Int) = icon(color, size, 0)

/** Back: a chevron pointing left. */
@Composable
@NonRestartableComposable
@JvmName("BackIcon")
fun BackIcon(color: Color, size: Int) = icon(color, size, 1)

/** Settings: three sliders. */
@Composable
@NonRestartableComposable
@JvmName("SettingsIcon")
fun SettingsIcon(color: Color, size: Int) = icon(color, size, 2)

@Composable
@NonRestartableComposable
private fun icon(color: Color, size: Int, variant: Int) {
    val composer = currentComposer.startRestartGroup(-1544309127 + variant)
    Canvas(Modifier.size(size.dp), DrawScopeIconLambda(color.value.toLong(), variant) as DrawScope.() -> Unit)
    composer.endRestartGroup()?.updateScope(ComposableDispatchLambda(color.value.toLong(), size, 0, variant) as (Composer, Int) -> Unit)
}

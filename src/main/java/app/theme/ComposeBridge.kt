/*
 * Top-level functions, gathered in one JVM class, that forward to Compose and material3. Through
 * them the Java theme code builds color schemes, text styles, shapes and typography, and the Java
 * drawing code reads the canvas size, converts dp to pixels and draws paths, lines and circles.
 * Each function only passes its arguments on and returns the library's result, so every behaviour
 * and default is the library's own.
 */
@file:JvmName("ComposeBridge")

package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

// Compose members the Java theme and drawing code cannot name (value-class parameters give them
// mangled JVM names, and several constructors are synthetic): the same calls under plain names.

@JvmName("darkColorScheme")
fun darkScheme(
    primary: Color, onPrimary: Color, primaryContainer: Color, onPrimaryContainer: Color, inversePrimary: Color,
    secondary: Color, onSecondary: Color, secondaryContainer: Color, onSecondaryContainer: Color, tertiary: Color,
    onTertiary: Color, tertiaryContainer: Color, onTertiaryContainer: Color, background: Color, onBackground: Color,
    surface: Color, onSurface: Color, surfaceVariant: Color, onSurfaceVariant: Color, surfaceTint: Color,
    inverseSurface: Color, inverseOnSurface: Color, error: Color, onError: Color, errorContainer: Color,
    onErrorContainer: Color, outline: Color, outlineVariant: Color, scrim: Color, surfaceBright: Color,
    surfaceDim: Color, surfaceContainer: Color, surfaceContainerHigh: Color, surfaceContainerHighest: Color,
    surfaceContainerLow: Color, surfaceContainerLowest: Color,
): ColorScheme = darkColorScheme(
    primary = primary, onPrimary = onPrimary, primaryContainer = primaryContainer,
    onPrimaryContainer = onPrimaryContainer, inversePrimary = inversePrimary, secondary = secondary,
    onSecondary = onSecondary, secondaryContainer = secondaryContainer, onSecondaryContainer = onSecondaryContainer,
    tertiary = tertiary, onTertiary = onTertiary, tertiaryContainer = tertiaryContainer,
    onTertiaryContainer = onTertiaryContainer, background = background, onBackground = onBackground,
    surface = surface, onSurface = onSurface, surfaceVariant = surfaceVariant, onSurfaceVariant = onSurfaceVariant,
    surfaceTint = surfaceTint, inverseSurface = inverseSurface, inverseOnSurface = inverseOnSurface, error = error,
    onError = onError, errorContainer = errorContainer, onErrorContainer = onErrorContainer, outline = outline,
    outlineVariant = outlineVariant, scrim = scrim, surfaceBright = surfaceBright, surfaceDim = surfaceDim,
    surfaceContainer = surfaceContainer, surfaceContainerHigh = surfaceContainerHigh,
    surfaceContainerHighest = surfaceContainerHighest, surfaceContainerLow = surfaceContainerLow,
    surfaceContainerLowest = surfaceContainerLowest,
)

/**
 * Takes only ten roles, and every other role keeps lightColorScheme's default. darkScheme, by
 * contrast, sets every role.
 */
@JvmName("lightColorScheme")
fun lightScheme(
    primary: Color, onPrimary: Color, background: Color, onBackground: Color, surface: Color, onSurface: Color,
    onSurfaceVariant: Color, error: Color, outline: Color, outlineVariant: Color,
): ColorScheme = lightColorScheme(
    primary = primary, onPrimary = onPrimary, background = background, onBackground = onBackground,
    surface = surface, onSurface = onSurface, onSurfaceVariant = onSurfaceVariant, error = error,
    outline = outline, outlineVariant = outlineVariant,
)

/**
 * Compares the two packed color values, so the components and the color space must both match.
 */
@JvmName("sameColor")
fun sameColor(a: Color, b: Color): Boolean = a == b

/**
 * Color.toString spells out the components and the color space rather than the packed number.
 */
@JvmName("colorString")
fun colorString(color: Color): String = color.toString()

/**
 * Applies one radius to all four corners.
 */
@JvmName("roundedCornerShape")
fun roundedCornerShape(radius: Dp): RoundedCornerShape = RoundedCornerShape(radius)

/**
 * The two overloads share one JVM name and differ in parameter count, so Java picks by arity.
 * Attributes not passed keep TextStyle's defaults.
 */
@JvmName("textStyle")
fun textStyle(fontSize: TextUnit, fontWeight: FontWeight, lineHeight: TextUnit): TextStyle =
    TextStyle(fontSize = fontSize, fontWeight = fontWeight, lineHeight = lineHeight)

@JvmName("textStyle")
fun textStyle(fontSize: TextUnit, fontWeight: FontWeight, letterSpacing: TextUnit, lineHeight: TextUnit): TextStyle =
    TextStyle(fontSize = fontSize, fontWeight = fontWeight, letterSpacing = letterSpacing, lineHeight = lineHeight)

/**
 * copy keeps every other attribute of style and replaces only the weight, leaving the original
 * style as it was.
 */
fun withWeight(style: TextStyle, fontWeight: FontWeight): TextStyle = style.copy(fontWeight = fontWeight)

/**
 * The parameters are plain TextStyle, not value classes, so no JVM name is needed. Styles not
 * passed keep Typography's defaults.
 */
fun typography(
    displayLarge: TextStyle, headlineLarge: TextStyle, titleLarge: TextStyle, bodyLarge: TextStyle,
    bodyMedium: TextStyle, bodySmall: TextStyle, labelLarge: TextStyle, labelSmall: TextStyle,
): Typography = Typography(
    displayLarge = displayLarge, headlineLarge = headlineLarge, titleLarge = titleLarge, bodyLarge = bodyLarge,
    bodyMedium = bodyMedium, bodySmall = bodySmall, labelLarge = labelLarge, labelSmall = labelSmall,
)

/**
 * The size of the area the scope is drawing into.
 */
@JvmName("size")
fun size(scope: DrawScope): Size = scope.size

/**
 * Size is a value class, so its width and height getters are not reachable by name from Java.
 */
@JvmName("width")
fun width(size: Size): Float = size.width

@JvmName("height")
fun height(size: Size): Float = size.height

/**
 * Uses the scope's density; for example, 2 dp at density 3 gives 6 px.
 */
@JvmName("toPx")
fun toPx(scope: DrawScope, dp: Dp): Float = with(scope) { dp.toPx() }

/**
 * Sets only the width; cap, join and path effect keep Stroke's defaults.
 */
fun stroke(width: Float): Stroke = Stroke(width = width)

/**
 * The style picks fill or outline, such as a Stroke from stroke().
 */
@JvmName("drawPath")
fun drawPath(scope: DrawScope, path: Path, color: Color, style: DrawStyle) = scope.drawPath(path, color, style = style)

/**
 * strokeWidth is in pixels, for example the output of toPx.
 */
@JvmName("drawLine")
fun drawLine(scope: DrawScope, color: Color, start: Offset, end: Offset, strokeWidth: Float) =
    scope.drawLine(color, start, end, strokeWidth)

/**
 * radius and center are in pixels.
 */
@JvmName("drawCircle")
fun drawCircle(scope: DrawScope, color: Color, radius: Float, center: Offset, style: DrawStyle) =
    scope.drawCircle(color, radius, center, style = style)

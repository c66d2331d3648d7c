/*
 * Exposes 25 of material3's default dark colors as JVM static long fields, for Java code that
 * cannot read Color values directly. Each field holds the color's packed value, taken from a
 * scheme built with no arguments.
 */
package app.theme

import androidx.compose.material3.darkColorScheme

/**
 * material3's dark color tokens, which the library keeps internal: read from the scheme that
 * darkColorScheme builds from them. Only the roles AppTheme takes from the tokens.
 */
object DarkColorTokens {
    /**
     * This is built once when the object is first used. With no arguments, darkColorScheme holds
     * only the library's defaults.
     */
    private val tokens = darkColorScheme()

    /**
     * Color.value is a ULong, and toLong keeps the same 64 bits. The field is therefore the packed
     * color, color space included, rather than an ARGB int.
     */
    @JvmField val errorContainer = tokens.errorContainer.value.toLong()
    @JvmField val inverseOnSurface = tokens.inverseOnSurface.value.toLong()
    @JvmField val inversePrimary = tokens.inversePrimary.value.toLong()
    @JvmField val inverseSurface = tokens.inverseSurface.value.toLong()
    @JvmField val onError = tokens.onError.value.toLong()
    @JvmField val onErrorContainer = tokens.onErrorContainer.value.toLong()
    @JvmField val onPrimaryContainer = tokens.onPrimaryContainer.value.toLong()
    @JvmField val onSecondary = tokens.onSecondary.value.toLong()
    @JvmField val onSecondaryContainer = tokens.onSecondaryContainer.value.toLong()
    @JvmField val onTertiary = tokens.onTertiary.value.toLong()
    @JvmField val onTertiaryContainer = tokens.onTertiaryContainer.value.toLong()
    @JvmField val primaryContainer = tokens.primaryContainer.value.toLong()
    @JvmField val scrim = tokens.scrim.value.toLong()
    @JvmField val secondary = tokens.secondary.value.toLong()
    @JvmField val secondaryContainer = tokens.secondaryContainer.value.toLong()
    @JvmField val surfaceBright = tokens.surfaceBright.value.toLong()
    @JvmField val surfaceContainer = tokens.surfaceContainer.value.toLong()
    @JvmField val surfaceContainerHigh = tokens.surfaceContainerHigh.value.toLong()
    @JvmField val surfaceContainerHighest = tokens.surfaceContainerHighest.value.toLong()
    @JvmField val surfaceContainerLow = tokens.surfaceContainerLow.value.toLong()
    @JvmField val surfaceContainerLowest = tokens.surfaceContainerLowest.value.toLong()
    @JvmField val surfaceDim = tokens.surfaceDim.value.toLong()
    @JvmField val surfaceVariant = tokens.surfaceVariant.value.toLong()
    @JvmField val tertiary = tokens.tertiary.value.toLong()
    @JvmField val tertiaryContainer = tokens.tertiaryContainer.value.toLong()
}

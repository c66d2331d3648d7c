package D

import androidx.compose.material3.darkColorScheme

/**
 * material3's dark color tokens, which the library keeps internal: read from the scheme that
 * darkColorScheme builds from them. Only the roles AppTheme takes from the tokens.
 */
object a_2 {
    private val tokens = darkColorScheme()

    @JvmField val a = tokens.errorContainer.value.toLong()
    @JvmField val b = tokens.inverseOnSurface.value.toLong()
    @JvmField val c = tokens.inversePrimary.value.toLong()
    @JvmField val d = tokens.inverseSurface.value.toLong()
    @JvmField val e = tokens.onError.value.toLong()
    @JvmField val f = tokens.onErrorContainer.value.toLong()
    @JvmField val g = tokens.onPrimaryContainer.value.toLong()
    @JvmField val h = tokens.onSecondary.value.toLong()
    @JvmField val i = tokens.onSecondaryContainer.value.toLong()
    @JvmField val j = tokens.onTertiary.value.toLong()
    @JvmField val k = tokens.onTertiaryContainer.value.toLong()
    @JvmField val l = tokens.primaryContainer.value.toLong()
    @JvmField val m = tokens.scrim.value.toLong()
    @JvmField val n = tokens.secondary.value.toLong()
    @JvmField val o = tokens.secondaryContainer.value.toLong()
    @JvmField val p = tokens.surfaceBright.value.toLong()
    @JvmField val q = tokens.surfaceContainer.value.toLong()
    @JvmField val r = tokens.surfaceContainerHigh.value.toLong()
    @JvmField val s = tokens.surfaceContainerHighest.value.toLong()
    @JvmField val t = tokens.surfaceContainerLow.value.toLong()
    @JvmField val u = tokens.surfaceContainerLowest.value.toLong()
    @JvmField val v = tokens.surfaceDim.value.toLong()
    @JvmField val w = tokens.surfaceVariant.value.toLong()
    @JvmField val x = tokens.tertiary.value.toLong()
    @JvmField val y = tokens.tertiaryContainer.value.toLong()
}

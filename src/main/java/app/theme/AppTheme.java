/*
 * Material theme setup. The static initializer fixes corner radii of 10 and 14 and builds Shapes
 * from ThemeShapes. themedContent resolves dark or light from the system night mode, picks the
 * matching ColorScheme and converts it to a material color scheme. It then runs ThemeContent with
 * the app scheme provided under localColors. When Compose hands back a restart scope, the theme
 * re-runs through ThemedContentFunction with the resolved dark flag.
 */
package app.theme;

import androidx.compose.material3.Shapes;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ScopeUpdateScope;


import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.graphics.ColorKt;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.functions.Function2;

public abstract class AppTheme {
   public static final float smallRadius;
   public static final float mediumRadius;
   public static final Shapes shapes;

   static {
      smallRadius = 10;
      mediumRadius = 14;
      // The radii are assigned above because building shapes initializes ThemeShapes, whose fields
      // read AppTheme.smallRadius and mediumRadius back while this initializer is still running.
      shapes = new Shapes(
         ThemeShapes.smallShape,
         ThemeShapes.smallShape,
         ThemeShapes.mediumShape,
         ThemeShapes.mediumShape,
         ThemeShapes.mediumShape
      );
   }

   public static final void themedContent(boolean darkTheme, Composer composer, int changed) {
      composer.startRestartGroup(1644837864);
      // Forcing bit 2 on makes the test true only when bit 16 is set and bit 1 is clear. For
      // example, changed 16 gives 18 and may skip, while changed 17 gives 19 and composes.
      if (((changed | 2) & 0x13) == 18 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         composer.startDefaults();
         // Unless defaults were already applied, follow the system night mode.
         if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd();
         } else if ((((Configuration)composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            darkTheme = true;
         } else {
            darkTheme = false;
         }

         // endDefaults closes the startDefaults group and must run on every path that opened it.
         composer.endDefaults();
         ColorScheme colors;
         if (darkTheme) {
            colors = ColorSchemes.dark;
         } else {
            colors = ColorSchemes.light;
         }

         // Dark builds every slot explicitly from scheme colors and DarkColorTokens values, while
         // light goes through lightColorScheme. Both place brand first and text in two slots.
         androidx.compose.material3.ColorScheme materialColors;
         if (darkTheme) {
            materialColors = ComposeBridge.darkColorScheme(
               colors.brand,
               colors.textInverted,
               DarkColorTokens.primaryContainer,
               DarkColorTokens.onPrimaryContainer,
               DarkColorTokens.inversePrimary,
               DarkColorTokens.secondary,
               DarkColorTokens.onSecondary,
               DarkColorTokens.secondaryContainer,
               DarkColorTokens.onSecondaryContainer,
               DarkColorTokens.tertiary,
               DarkColorTokens.onTertiary,
               DarkColorTokens.tertiaryContainer,
               DarkColorTokens.onTertiaryContainer,
               colors.background,
               colors.text,
               colors.backgroundElevated,
               colors.text,
               DarkColorTokens.surfaceVariant,
               colors.textWeak,
               colors.brand,
               DarkColorTokens.inverseSurface,
               DarkColorTokens.inverseOnSurface,
               colors.danger,
               DarkColorTokens.onError,
               DarkColorTokens.errorContainer,
               DarkColorTokens.onErrorContainer,
               colors.borderStrong,
               colors.border,
               DarkColorTokens.scrim,
               DarkColorTokens.surfaceBright,
               DarkColorTokens.surfaceDim,
               DarkColorTokens.surfaceContainer,
               DarkColorTokens.surfaceContainerHigh,
               DarkColorTokens.surfaceContainerHighest,
               DarkColorTokens.surfaceContainerLow,
               DarkColorTokens.surfaceContainerLowest
            );
         } else {
            // The second slot gets literal white, the same value ColorSchemes.light holds in
            // textInverted.
            materialColors = ComposeBridge.lightColorScheme(
               colors.brand,
               ColorKt.Color(0xFFFFFFFFL),
               colors.background,
               colors.text,
               colors.backgroundElevated,
               colors.text,
               colors.textWeak,
               colors.danger,
               colors.borderStrong,
               colors.border
            );
         }

         // Supplies colors under localColors, so currentColors returns them inside this content.
         CompositionLocalKt.CompositionLocalProvider(ColorSchemes.localColors.provides(colors), (Function2) ComposableLambdaKt.rememberComposableLambda(-1805815640, true, new ThemeContent(materialColors), composer, 54), composer, 56);
      }

      // endRestartGroup returns null when there is nothing to restart. Otherwise the restart
      // captures darkTheme as resolved above.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateScope(new ThemedContentFunction(changed, darkTheme));
      }
   }
}

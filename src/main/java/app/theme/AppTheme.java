package app.theme;

import androidx.compose.material3.Shapes;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ScopeUpdateScope;

import E.r_2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.graphics.ColorKt;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.functions.Function2;

/**
 * Chooses the light or dark scheme from the system night mode and registers itself to rerun.
 */
public abstract class AppTheme {
   public static final float smallRadius;
   public static final float mediumRadius;
   public static final Shapes shapes;

   static {
      // Set before shapes is built, because building it loads ThemeShapes, which reads these
      // radii.
      smallRadius = 10;
      mediumRadius = 14;
      // The small shape fills the first two slots and the medium shape the other three.
      shapes = new Shapes(
         ThemeShapes.smallShape,
         ThemeShapes.smallShape,
         ThemeShapes.mediumShape,
         ThemeShapes.mediumShape,
         ThemeShapes.mediumShape
      );
   }

   public static final void themedContent(boolean darkTheme, Composer composer, int changed) {
      ComposableLambda unusedHolder = I1.c_2.a;
      composer.startRestartGroup(1644837864);
      // Bit 0x02 is forced on, so this needs 0x10 set and 0x01 clear. For example, changed=16
      // gives 18 and skips, while 17 gives 19 and runs.
      if (((changed | 2) & 0x13) == 18 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         composer.startDefaults();
         // Unless defaults were already applied, follow the system night mode.
         if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd();
         } else if ((((Configuration)composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).uiMode & 0x30) == 32) {
            darkTheme = true;
         } else {
            darkTheme = false;
         }

         composer.endDefaults();
         ColorScheme colors;
         if (darkTheme) {
            colors = ColorSchemes.dark;
         } else {
            colors = ColorSchemes.light;
         }

         // Dark builds every slot explicitly from scheme colors and D.a_2 values, while light goes
         // through lightColorScheme. Both place brand first and text in two slots.
         androidx.compose.material3.ColorScheme materialColors;
         if (darkTheme) {
            materialColors = ComposeBridge.darkColorScheme(
               colors.brand,
               colors.textInverted,
               D.a_2.l,
               D.a_2.g,
               D.a_2.c,
               D.a_2.n,
               D.a_2.h,
               D.a_2.o,
               D.a_2.i,
               D.a_2.x,
               D.a_2.j,
               D.a_2.y,
               D.a_2.k,
               colors.background,
               colors.text,
               colors.backgroundElevated,
               colors.text,
               D.a_2.w,
               colors.textWeak,
               colors.brand,
               D.a_2.d,
               D.a_2.b,
               colors.danger,
               D.a_2.e,
               D.a_2.a,
               D.a_2.f,
               colors.borderStrong,
               colors.border,
               D.a_2.m,
               D.a_2.p,
               D.a_2.v,
               D.a_2.q,
               D.a_2.r,
               D.a_2.s,
               D.a_2.t,
               D.a_2.u
            );
         } else {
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

         // Supplies colors under typography, so currentColors returns them inside this content.
         CompositionLocalKt.CompositionLocalProvider(ColorSchemes.typography.provides(colors), (Function2) ComposableLambdaKt.rememberComposableLambda(-1805815640, true, new r_2(materialColors), composer, 54), composer, 56);
      }

      // Registered on every path, including the skip path. The callback keeps the resolved
      // darkTheme.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateScope(new ThemedContentFunction(changed, darkTheme));
      }
   }
}

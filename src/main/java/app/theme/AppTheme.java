package app.theme;

import B.p_2;

import E.D0_2;
import E.f1_2;
import E.r_2;
import E.s_2;

import M.j_2;

import X.t_2;

import android.content.res.Configuration;

import n0.O_2;

/**
 * Chooses the light or dark scheme from the system night mode and registers itself to rerun.
 */
public abstract class AppTheme {
   public static final float smallRadius;
   public static final float mediumRadius;
   public static final p_2 shapes;

   static {
      // Set before shapes is built, because building it loads ThemeShapes, which reads these
      // radii.
      smallRadius = 10;
      mediumRadius = 14;
      // The small shape fills the first two slots and the medium shape the other three.
      shapes = new p_2(
         ThemeShapes.smallShape,
         ThemeShapes.smallShape,
         ThemeShapes.mediumShape,
         ThemeShapes.mediumShape,
         ThemeShapes.mediumShape
      );
   }

   public static final void themedContent(boolean darkTheme, s_2 composer, int changed) {
      M.e_2 unusedHolder = I1.c_2.a;
      composer.X(1644837864);
      // Bit 0x02 is forced on, so this needs 0x10 set and 0x01 clear. For example, changed=16
      // gives 18 and skips, while 17 gives 19 and runs.
      if (((changed | 2) & 0x13) == 18 && composer.A()) {
         composer.R();
      } else {
         composer.T();
         // Unless defaults were already applied, follow the system night mode.
         if ((changed & 1) != 0 && !composer.y()) {
            composer.R();
         } else if ((((Configuration)composer.j(O_2.a)).uiMode & 0x30) == 32) {
            darkTheme = true;
         } else {
            darkTheme = false;
         }

         composer.r();
         ColorScheme colors;
         if (darkTheme) {
            colors = ColorSchemes.dark;
         } else {
            colors = ColorSchemes.light;
         }

         // Dark builds every slot explicitly from scheme colors and D.a_2 values, while light goes
         // through B.c_2.a. Both place brand first and text in two slots.
         B.a_2 materialColors;
         if (darkTheme) {
            f1_2 unusedLocal = B.c_2.a;
            materialColors = new B.a_2(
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
            materialColors = B.c_2.a(
               colors.brand,
               t_2.c,
               colors.background,
               colors.text,
               colors.backgroundElevated,
               colors.text,
               colors.textWeak,
               colors.danger,
               colors.borderStrong,
               colors.border,
               -205905924
            );
         }

         // Supplies colors under typography, so currentColors returns them inside this content.
         E.b_2.a(ColorSchemes.typography.a(colors), j_2.d(-1805815640, new r_2(materialColors), composer), composer, 56);
      }

      // Registered on every path, including the skip path. The callback keeps the resolved
      // darkTheme.
      D0_2 scope = composer.s();
      if (scope != null) {
         scope.d = new ThemedContentFunction(changed, darkTheme);
      }
   }
}

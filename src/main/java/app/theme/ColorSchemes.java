/*
 * The static initializer builds the light scheme from named color locals and the dark scheme from
 * inline values in constructor order. It then creates localColors with a DefaultColors default.
 * currentColors reads whichever scheme the nearest provider, such as AppTheme.themedContent, has
 * supplied.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Holds the light and dark schemes and the colors local through which a composer yields the
 * current scheme.
 */
public abstract class ColorSchemes {
   public static final ColorScheme dark;
   public static final ColorScheme light;
   public static final ProvidableCompositionLocal localColors;

   static {
      long backgroundCalm = ColorKt.Color(4294638588L);
      ColorKt.Color(4294244088L);
      long border = ColorKt.Color(4293520623L);
      long borderStrong = ColorKt.Color(4290561744L);
      long textGraphic = ColorKt.Color(4286550176L);
      long textWeak = ColorKt.Color(4284576133L);
      long textCurrent = ColorKt.Color(4283722625L);
      long text = ColorKt.Color(4281746772L);
      long brandCalm = ColorKt.Color(4293721074L);
      // darkBrand feeds only the dark scheme's brand slot; light uses brand.
      long darkBrand = ColorKt.Color(4281319543L);
      ColorKt.Color(4278822744L);
      long brand = ColorKt.Color(4278427996L);
      long brandStrong = ColorKt.Color(4279922752L);
      long danger = ColorKt.Color(4290261532L);
      long warning = ColorKt.Color(4287259912L);
      // In light, this one white value fills background, backgroundElevated and textInverted.
      long background = ColorKt.Color(0xFFFFFFFFL);
      light = new ColorScheme(background, backgroundCalm, background, text, textCurrent, textWeak, textGraphic, background, border, borderStrong, brand, brandStrong, brandCalm, danger, warning, false);
      // The final true marks this scheme dark; light passes false.
      dark = new ColorScheme(ColorKt.Color(4279442212L), ColorKt.Color(4279047195L), ColorKt.Color(4279771693L), ColorKt.Color(4293258483L), ColorKt.Color(4289970639L),
         ColorKt.Color(4287339693L), ColorKt.Color(4285497490L), ColorKt.Color(4278849559L), ColorKt.Color(4280628032L), ColorKt.Color(4282076252L), darkBrand,
         ColorKt.Color(4284011158L), ColorKt.Color(4279184157L), ColorKt.Color(4293954165L), ColorKt.Color(4292454458L), true);
      // As a static composition local, a newly provided value recomposes everything under the
      // provider rather than tracking individual reads.
      localColors = CompositionLocalKt.staticCompositionLocalOf(new DefaultColors(9));
   }

   /**
    * A value under localColors that is not a ColorScheme throws ClassCastException.
    */
   public static final ColorScheme currentColors(Composer composer) {
      return (ColorScheme)composer.consume(localColors);
   }
}

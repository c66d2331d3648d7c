package app.theme;

import E.H_2;
import E.f1_2;
import E.s_2;

import X.I_2;
import X.t_2;

/**
 * Holds the light and dark schemes and the typography key through which a composer yields the
 * current scheme.
 */
public abstract class ColorSchemes {
   public static final ColorScheme dark;
   public static final ColorScheme light;
   public static final f1_2 typography;

   static {
      long backgroundCalm = I_2.c(4294638588L);
      I_2.c(4294244088L);
      long border = I_2.c(4293520623L);
      long borderStrong = I_2.c(4290561744L);
      long textGraphic = I_2.c(4286550176L);
      long textWeak = I_2.c(4284576133L);
      long textCurrent = I_2.c(4283722625L);
      long text = I_2.c(4281746772L);
      long brandCalm = I_2.c(4293721074L);
      long darkBrand = I_2.c(4281319543L);
      I_2.c(4278822744L);
      long brand = I_2.c(4278427996L);
      long brandStrong = I_2.c(4279922752L);
      long danger = I_2.c(4290261532L);
      long warning = I_2.c(4287259912L);
      long background = t_2.c;
      // Light reuses background for backgroundElevated and textInverted, so the three are always
      // identical.
      light = new ColorScheme(background, backgroundCalm, background, text, textCurrent, textWeak, textGraphic, background, border, borderStrong, brand, brandStrong, brandCalm, danger, warning, false);
      // Dark takes darkBrand from above as brand. Its other colors appear only here.
      dark = new ColorScheme(I_2.c(4279442212L), I_2.c(4279047195L), I_2.c(4279771693L), I_2.c(4293258483L), I_2.c(4289970639L),
         I_2.c(4287339693L), I_2.c(4285497490L), I_2.c(4278849559L), I_2.c(4280628032L), I_2.c(4282076252L), darkBrand,
         I_2.c(4284011158L), I_2.c(4279184157L), I_2.c(4293954165L), I_2.c(4292454458L), true);
      H_2 defaultFactory = new H_2(9);
      typography = new f1_2(defaultFactory);
   }

   /**
    * A value under typography that is not a ColorScheme throws ClassCastException.
    */
   public static final ColorScheme currentColors(s_2 composer) {
      return (ColorScheme)composer.j(typography);
   }
}

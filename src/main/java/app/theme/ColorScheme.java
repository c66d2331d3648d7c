package app.theme;

import E.w_2;

import X.t_2;

/**
 * Immutable set of theme colors plus a dark flag. Two schemes are equal only when every color and
 * the flag match.
 */
public final class ColorScheme {
   public final long background;
   public final long backgroundCalm;
   public final long backgroundElevated;
   public final long text;
   public final long textCurrent;
   public final long textWeak;
   public final long textGraphic;
   public final long textInverted;
   public final long border;
   public final long borderStrong;
   public final long brand;
   public final long brandStrong;
   public final long brandCalm;
   public final long danger;
   public final long warning;
   public final boolean dark;

   /**
    * All colors share one type and are positional, so swapped arguments still compile.
    * ColorSchemes passes them in this exact order.
    */
   public ColorScheme(long background, long backgroundCalm, long backgroundElevated, long text, long textCurrent, long textWeak, long textGraphic, long textInverted, long border, long borderStrong, long brand, long brandStrong, long brandCalm, long danger, long warning, boolean dark) {
      this.background = background;
      this.backgroundCalm = backgroundCalm;
      this.backgroundElevated = backgroundElevated;
      this.text = text;
      this.textCurrent = textCurrent;
      this.textWeak = textWeak;
      this.textGraphic = textGraphic;
      this.textInverted = textInverted;
      this.border = border;
      this.borderStrong = borderStrong;
      this.brand = brand;
      this.brandStrong = brandStrong;
      this.brandCalm = brandCalm;
      this.danger = danger;
      this.warning = warning;
      this.dark = dark;
   }

   /**
    * A field added to the class must also be added here, in hashCode and in toString. Otherwise
    * two schemes that differ only in that field compare equal.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ColorScheme)) {
         return false;
      } else {
         ColorScheme that = (ColorScheme)other;
         // Colors are compared through t_2.c rather than ==, and every color field follows that
         // pattern.
         if (!t_2.c(this.background, that.background)) {
            return false;
         } else if (!t_2.c(this.backgroundCalm, that.backgroundCalm)) {
            return false;
         } else if (!t_2.c(this.backgroundElevated, that.backgroundElevated)) {
            return false;
         } else if (!t_2.c(this.text, that.text)) {
            return false;
         } else if (!t_2.c(this.textCurrent, that.textCurrent)) {
            return false;
         } else if (!t_2.c(this.textWeak, that.textWeak)) {
            return false;
         } else if (!t_2.c(this.textGraphic, that.textGraphic)) {
            return false;
         } else if (!t_2.c(this.textInverted, that.textInverted)) {
            return false;
         } else if (!t_2.c(this.border, that.border)) {
            return false;
         } else if (!t_2.c(this.borderStrong, that.borderStrong)) {
            return false;
         } else if (!t_2.c(this.brand, that.brand)) {
            return false;
         } else if (!t_2.c(this.brandStrong, that.brandStrong)) {
            return false;
         } else if (!t_2.c(this.brandCalm, that.brandCalm)) {
            return false;
         } else if (!t_2.c(this.danger, that.danger)) {
            return false;
         } else if (!t_2.c(this.warning, that.warning)) {
            return false;
         } else {
            return this.dark == that.dark;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The value read here is never used in the result.
      int ignored = t_2.h;
      // The chain starts from background's hash times 31. Each further color is folded in through
      // w_2.f with 31, in declaration order, so reordering fields changes the hash.
      int result = w_2.f(w_2.f(w_2.f(w_2.f(w_2.f(w_2.f(w_2.f(w_2.f(w_2.f(w_2.f(w_2.f(w_2.f(w_2.f(w_2.f(Long.hashCode(this.background)
         * 31, 31, this.backgroundCalm), 31, this.backgroundElevated), 31, this.text), 31, this.textCurrent), 31, this.textWeak), 31, this.textGraphic), 31, this.textInverted), 31, this.border), 31, this.borderStrong), 31, this.brand), 31, this.brandStrong),
         31, this.brandCalm), 31, this.danger), 31, this.warning);
      // The flag is added last, not multiplied in. True adds Boolean.hashCode 1231 and false adds
      // 1237.
      return Boolean.hashCode(this.dark) + result;
   }

   /**
    * Labels are Portuguese names listed in field order, such as "fundo" for background. They are
    * display text only and need not match the field names.
    */
   @Override
   public final String toString() {
      return "Cores(fundo="
         + t_2.i(this.background)
         + ", fundoCalmo="
         + t_2.i(this.backgroundCalm)
         + ", fundoElevado="
         + t_2.i(this.backgroundElevated)
         + ", texto="
         + t_2.i(this.text)
         + ", textoCorrente="
         + t_2.i(this.textCurrent)
         + ", textoFraco="
         + t_2.i(this.textWeak)
         + ", textoGrafico="
         + t_2.i(this.textGraphic)
         + ", textoInvertido="
         + t_2.i(this.textInverted)
         + ", borda="
         + t_2.i(this.border)
         + ", bordaForte="
         + t_2.i(this.borderStrong)
         + ", marca="
         + t_2.i(this.brand)
         + ", marcaForte="
         + t_2.i(this.brandStrong)
         + ", marcaCalma="
         + t_2.i(this.brandCalm)
         + ", perigo="
         + t_2.i(this.danger)
         + ", aviso="
         + t_2.i(this.warning)
         + ", escuro="
         + this.dark
         + ")";
   }
}

/*
 * Immutable value type holding fifteen colors stored as longs plus a dark flag. Its equals,
 * hashCode and toString each walk every field in declaration order. Equality compares colors
 * through ComposeBridge.sameColor, and hashCode draws on the same sixteen fields that equals
 * compares.
 */
package app.theme;

import app.network.Hashing;

public final class ColorScheme {
   /**
    * Every color field is a long as built by ColorKt.Color in ColorSchemes and is printed through
    * ComposeBridge.colorString.
    */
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
   /**
    * The flag takes part in equality and hashing, so two schemes with matching colors but
    * different flags are unequal.
    */
   public final boolean dark;

   /**
    * With fifteen long parameters in a row, swapping two colors at a call site still compiles.
    * ColorSchemes passes them purely by position.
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

   @Override
   public final boolean equals(Object other) {
      // A same-reference match skips all sixteen comparisons.
      if (this == other) {
         return true;
      } else if (!(other instanceof ColorScheme)) {
         return false;
      } else {
         ColorScheme that = (ColorScheme)other;
         // Colors are compared through sameColor rather than ==, and every color field follows that
         // pattern.
         if (!ComposeBridge.sameColor(this.background, that.background)) {
            return false;
         } else if (!ComposeBridge.sameColor(this.backgroundCalm, that.backgroundCalm)) {
            return false;
         } else if (!ComposeBridge.sameColor(this.backgroundElevated, that.backgroundElevated)) {
            return false;
         } else if (!ComposeBridge.sameColor(this.text, that.text)) {
            return false;
         } else if (!ComposeBridge.sameColor(this.textCurrent, that.textCurrent)) {
            return false;
         } else if (!ComposeBridge.sameColor(this.textWeak, that.textWeak)) {
            return false;
         } else if (!ComposeBridge.sameColor(this.textGraphic, that.textGraphic)) {
            return false;
         } else if (!ComposeBridge.sameColor(this.textInverted, that.textInverted)) {
            return false;
         } else if (!ComposeBridge.sameColor(this.border, that.border)) {
            return false;
         } else if (!ComposeBridge.sameColor(this.borderStrong, that.borderStrong)) {
            return false;
         } else if (!ComposeBridge.sameColor(this.brand, that.brand)) {
            return false;
         } else if (!ComposeBridge.sameColor(this.brandStrong, that.brandStrong)) {
            return false;
         } else if (!ComposeBridge.sameColor(this.brandCalm, that.brandCalm)) {
            return false;
         } else if (!ComposeBridge.sameColor(this.danger, that.danger)) {
            return false;
         } else if (!ComposeBridge.sameColor(this.warning, that.warning)) {
            return false;
         } else {
            // dark is compared with == and only after every color has matched.
            return this.dark == that.dark;
         }
      }
   }

   /**
    * Adding a field means adding it to the constructor, equals, hashCode and toString, all in
    * declaration order.
    */
   @Override
   public final int hashCode() {
      // The chain starts from background's hash times 31. Each further color is folded in through
      // Hashing.combineLong with 31, in declaration order, so reordering fields changes the hash.
      int result = Hashing.combineLong(Hashing.combineLong(Hashing.combineLong(Hashing.combineLong(Hashing.combineLong(Hashing.combineLong(Hashing.combineLong(Hashing.combineLong(Hashing.combineLong(Hashing.combineLong(Hashing.combineLong(Hashing.combineLong(Hashing.combineLong(Hashing.combineLong(Long.hashCode(this.background)
         * 31, 31, this.backgroundCalm), 31, this.backgroundElevated), 31, this.text), 31, this.textCurrent), 31, this.textWeak), 31, this.textGraphic), 31, this.textInverted), 31, this.border), 31, this.borderStrong), 31, this.brand), 31, this.brandStrong),
         31, this.brandCalm), 31, this.danger), 31, this.warning);
      // Boolean.hashCode gives 1231 for true and 1237 for false. It is added, not multiplied by
      // 31, so flipping dark alone shifts the hash by exactly 6.
      return Boolean.hashCode(this.dark) + result;
   }

   @Override
   public final String toString() {
      // The labels printed here are not the field names, but they follow the same field order, so
      // output can be matched to fields by position.
      return "Cores(fundo="
         + ComposeBridge.colorString(this.background)
         + ", fundoCalmo="
         + ComposeBridge.colorString(this.backgroundCalm)
         + ", fundoElevado="
         + ComposeBridge.colorString(this.backgroundElevated)
         + ", texto="
         + ComposeBridge.colorString(this.text)
         + ", textoCorrente="
         + ComposeBridge.colorString(this.textCurrent)
         + ", textoFraco="
         + ComposeBridge.colorString(this.textWeak)
         + ", textoGrafico="
         + ComposeBridge.colorString(this.textGraphic)
         + ", textoInvertido="
         + ComposeBridge.colorString(this.textInverted)
         + ", borda="
         + ComposeBridge.colorString(this.border)
         + ", bordaForte="
         + ComposeBridge.colorString(this.borderStrong)
         + ", marca="
         + ComposeBridge.colorString(this.brand)
         + ", marcaForte="
         + ComposeBridge.colorString(this.brandStrong)
         + ", marcaCalma="
         + ComposeBridge.colorString(this.brandCalm)
         + ", perigo="
         + ComposeBridge.colorString(this.danger)
         + ", aviso="
         + ComposeBridge.colorString(this.warning)
         + ", escuro="
         + this.dark
         + ")";
   }
}

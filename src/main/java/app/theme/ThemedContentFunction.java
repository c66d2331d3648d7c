package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart callback that re-runs the theme with the captured dark flag.
public final class ThemedContentFunction implements Function2 {
   public final boolean darkTheme;

   /**
    * changed is not stored. On rerun, invoke passes updateChangedFlags(49) instead.
    */
   public ThemedContentFunction(int changed, boolean darkTheme) {
      this.darkTheme = darkTheme;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Reruns with the dark flag this instance captured.
      AppTheme.themedContent(this.darkTheme, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(49));
      return Unit.INSTANCE;
   }
}

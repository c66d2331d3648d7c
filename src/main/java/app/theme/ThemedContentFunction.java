package app.theme;

import E.s_2;

import J3.e_2;

import w3.z_2;

// Restart callback that re-runs the theme with the captured dark flag.
public final class ThemedContentFunction implements e_2 {
   public final boolean $darkTheme;

   /**
    * changed is not stored. On rerun, h passes E.b_2.u(49) instead.
    */
   public ThemedContentFunction(int changed, boolean darkTheme) {
      M.e_2 unusedHolder = I1.c_2.a;
      this.$darkTheme = darkTheme;
   }

   @Override
   public final Object h(Object composer, Object changed) {
      M.e_2 unusedHolder = I1.c_2.a;
      // Reruns with the dark flag this instance captured.
      AppTheme.themedContent(this.$darkTheme, (s_2)composer, E.b_2.u(49));
      return z_2.a;
   }
}

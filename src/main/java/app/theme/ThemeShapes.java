package app.theme;

import u.d_2;
import u.e_2;

public final class ThemeShapes {
   public static final ThemeShapes INSTANCE = new ThemeShapes();
   /**
    * AppTheme assigns both radii before it reads these shapes, and that order must be kept.
    */
   public static final d_2 smallShape = e_2.a(AppTheme.smallRadius);
   public static final d_2 mediumShape = e_2.a(AppTheme.mediumRadius);
}

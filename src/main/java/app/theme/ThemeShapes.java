/*
 * Two rounded-corner shapes built from AppTheme's radii. AppTheme.shapes puts small in its first
 * two slots and medium in the last three.
 */
package app.theme;

import androidx.compose.foundation.shape.RoundedCornerShape;

public final class ThemeShapes {
   public static final ThemeShapes INSTANCE = new ThemeShapes();
   public static final RoundedCornerShape smallShape = ComposeBridge.roundedCornerShape(AppTheme.smallRadius);
   public static final RoundedCornerShape mediumShape = ComposeBridge.roundedCornerShape(AppTheme.mediumRadius);
}

package app.theme;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The theme's content: MaterialTheme with the chosen material colors, the theme's shapes and text
 * styles, around the app's root content.
 */
public final class ThemeContent implements Function2 {
    public final ColorScheme colorScheme;

    public ThemeContent(ColorScheme colorScheme) {
        this.colorScheme = colorScheme;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        if ((((Integer) changed).intValue() & 3) == 2 && c.getSkipping()) {
            c.skipToGroupEnd();
        } else {
            MaterialThemeKt.MaterialTheme(this.colorScheme, AppTheme.shapes, TextStyles.typography, (Function2) RootContent.content, c, 0, 0);
        }
        return Unit.INSTANCE;
    }
}

package app.theme;

import kotlin.jvm.functions.Function0;

/**
 * Default value of the colors local, for content read outside AppTheme: the light scheme.
 */
public final class DefaultColors implements Function0 {
    public final int kind;

    public DefaultColors(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return ColorSchemes.light;
    }
}

package E;

import app.theme.ColorSchemes;

import kotlin.jvm.functions.Function0;

/**
 * Default value of the colors local, for content read outside AppTheme: the light scheme.
 */
public final class H_2 implements Function0 {
    public final int kind;

    public H_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return ColorSchemes.light;
    }
}

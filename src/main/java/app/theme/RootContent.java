/*
 * Holds the app's root content as one composable lambda, created once, which ThemeContent passes
 * to MaterialTheme as its content.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.DashboardKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The app's root content, which the theme wraps: the dashboard.
 */
public final class RootContent {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-1427215853, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
        // Bits 0b10 mean the caller reported no changed input; if the composer is also skipping,
        // the dashboard is not recomposed from here.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            DashboardKt.Dashboard(composer, 0);
        }
        return Unit.INSTANCE;
    });
}

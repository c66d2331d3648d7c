/*
 * Captures a progress value, modifier and tint so that ProgressIndicator can be called again later
 * through a Function2(composer, changed) call. Each call supplies its own Composer.
 */
package ui.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.graphics.Color;

import components.CloseUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableFloatLambda implements Function2 {
    /**
     * Passed to ProgressIndicator as is; no range check is made here.
     */
    public final float progress;
    public final Modifier modifier;
    /**
     * Held as a boxed Compose Color rather than a long, and handed on unchanged.
     */
    public final Color tint;

    public ComposableFloatLambda(float progress, Modifier modifier, Color tint, int changed) {
        this.progress = progress;
        this.modifier = modifier;
        this.tint = tint;
    }

    /**
     * Recomposes ProgressIndicator with the captured values. changedObject is cast but its value is
     * ignored, and the flags always come from RecomposeScopeImplKt.updateChangedFlags(1).
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Throws ClassCastException if the first argument is not a Composer.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The arguments go in the captured order, followed by the per-call Composer and the fixed
        // flags.
        CloseUtils.ProgressIndicator(this.progress, this.modifier, this.tint, composer, changed);
        return Unit.INSTANCE;
    }
}

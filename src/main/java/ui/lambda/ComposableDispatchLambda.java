/*
 * Serves as a Compose Function2(composer, changed) callback that draws one icon again with the
 * color and size captured at construction. It returns Unit.INSTANCE, as a Kotlin function type
 * requires.
 */
package ui.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.Icons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Forwards color and size to Icons.SendIcon, BackIcon or SettingsIcon by variant. Variant 0 passes flags from RecomposeScopeImplKt.updateChangedFlags(55)
 * and the others from RecomposeScopeImplKt.updateChangedFlags(1). changedObject is cast but ignored.
 */
public final class ComposableDispatchLambda implements Function2 {
    public final int variant;
    /**
     * The color is held as a long and passed unchanged to whichever icon is called.
     */
    public final long color;
    public final int size;

    public ComposableDispatchLambda(long color, int size, int changed, int variant) {
        this.variant = variant;
        this.color = color;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Throws ClassCastException if the first argument is not a Composer.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        long colorValue = color;
        int sizeValue = size;
        // variant is read on every call. Any value other than 0 or 1, negatives included, falls
        // through to SettingsIcon.
        switch (this.variant) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(55);
                Icons.SendIcon(colorValue, sizeValue, composer, changed);
                break;
            }
            case 1: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Icons.BackIcon(colorValue, sizeValue, composer, changed);
                break;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Icons.SettingsIcon(colorValue, sizeValue, composer, changed);
            }
        }
        // The icon calls return nothing to pass on, so the result is always Unit.
        return Unit.INSTANCE;
    }
}

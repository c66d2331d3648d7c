/*
 * Holds the arguments of one LabeledRow call and replays them as a Function2(composer, changed)
 * callback, passing the stored label, description, enabled state and content on with the Composer
 * from that call.
 */
package ui.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import components.CloseUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableStringLambda implements Function2 {
    public final String label;
    public final String description;
    public final boolean enabled;
    /**
     * A nested Function2 handed to LabeledRow as is; this class never invokes it itself.
     */
    public final Function2 content;
    /**
     * Never modified: invoke works on a local copy with bit 0 set, so every call sends the same
     * flags.
     */
    public final int changed;
    public final int defaults;

    public ComposableStringLambda(String label, String description, boolean enabled, Function2 content, int changed, int defaults) {
        this.label = label;
        this.description = description;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Throws ClassCastException if the first argument is not a Composer.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Sets bit 0 on the captured changed value, so 4 becomes 5. defaults and content are
        // passed on unchanged, and changedObject's value is ignored.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The Composer and flags go between content and defaults, matching LabeledRow's parameter
        // order.
        CloseUtils.LabeledRow(this.label, this.description, this.enabled, this.content, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}

/*
 * Holds every argument of one StyledText call so it can be replayed as a Function2(composer,
 * changed) callback. invoke supplies the stored text, style, tint, line limit, alignment and
 * modifier again, together with the Composer from that call.
 */
package ui.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.graphics.Color;

import components.CloseUtils;

import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableParamsLambda implements Function2 {
    public final String text;
    public final TextStyle style;
    public final Color tint;
    /**
     * Passed to StyledText unchanged; no check on zero or negative values is made here.
     */
    public final int maxLines;
    public final androidx.compose.ui.text.style.TextAlign textAlign;
    public final Modifier modifier;
    /**
     * Never modified: invoke ORs bit 0 into a local value, so repeated calls all send the same
     * flags.
     */
    public final int changed;
    /**
     * Forwarded untouched as StyledText's last argument.
     */
    public final int defaults;

    public ComposableParamsLambda(String text, TextStyle style, Color tint, int maxLines, androidx.compose.ui.text.style.TextAlign textAlign, Modifier modifier, int changed, int defaults) {
        this.text = text;
        this.style = style;
        this.tint = tint;
        this.maxLines = maxLines;
        this.textAlign = textAlign;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Throws ClassCastException if the first argument is not a Composer.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Sets bit 0 on the captured changed value before updateChangedFlags; for example, 6 becomes 7.
        // defaults is passed through untouched, and changedObject is cast but ignored.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The argument order must match StyledText, with the Composer and flags placed after
        // modifier and defaults last.
        CloseUtils.StyledText(this.text, this.style, this.tint, this.maxLines, this.textAlign, this.modifier, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}

package ui.lambda;

import E.s_2;

import Q.o_2;

import X.t_2;

import components.CloseUtils;

import v0.G_2;

import w3.z_2;

public final class ComposableParamsLambda implements J3.e_2 {
    public final String text;
    public final G_2 style;
    public final t_2 tint;
    public final int maxLines;
    public final G0.g_2 textAlign;
    public final o_2 modifier;
    public final int changed;
    public final int defaults;

    public ComposableParamsLambda(String text, G_2 style, t_2 tint, int maxLines, G0.g_2 textAlign, o_2 modifier, int changed, int defaults) {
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
    public final Object h(Object p0, Object p1) {
        s_2 composer = (s_2) p0;
        ((Integer) p1).intValue();
        // Sets bit 0 on the captured changed value before E.b_2.u; for example, 6 becomes 7.
        // defaults is passed through untouched, and p1 is cast but ignored.
        int changedFlags = E.b_2.u(this.changed | 1);
        CloseUtils.StyledText(this.text, this.style, this.tint, this.maxLines, this.textAlign, this.modifier, composer, changedFlags, this.defaults);
        return z_2.a;
    }
}

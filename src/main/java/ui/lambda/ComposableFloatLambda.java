package ui.lambda;

import E.s_2;

import Q.o_2;

import X.t_2;

import components.CloseUtils;

import w3.z_2;

public final class ComposableFloatLambda implements J3.e_2 {
    public final float progress;
    public final o_2 modifier;
    public final t_2 tint;

    public ComposableFloatLambda(float progress, o_2 modifier, t_2 tint, int i) {
        this.progress = progress;
        this.modifier = modifier;
        this.tint = tint;
    }

    /**
     * Recomposes ProgressIndicator with the captured values. p1 is cast but its value is ignored,
     * and the flags always come from E.b_2.u(1).
     */
    @Override
    public final Object h(Object p0, Object p1) {
        s_2 composer = (s_2) p0;
        ((Integer) p1).intValue();
        int changed = E.b_2.u(1);
        CloseUtils.ProgressIndicator(this.progress, this.modifier, this.tint, composer, changed);
        return z_2.a;
    }
}

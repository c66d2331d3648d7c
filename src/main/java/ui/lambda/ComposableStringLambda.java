package ui.lambda;

import E.s_2;

import components.CloseUtils;

import w3.z_2;

public final class ComposableStringLambda implements J3.e_2 {
    public final String label;
    public final String description;
    public final boolean enabled;
    public final J3.e_2 content;
    public final int changed;
    public final int defaults;

    public ComposableStringLambda(String label, String description, boolean enabled, J3.e_2 content, int changed, int defaults) {
        this.label = label;
        this.description = description;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object h(Object p0, Object p1) {
        s_2 composer = (s_2) p0;
        ((Integer) p1).intValue();
        // Sets bit 0 on the captured changed value, so 4 becomes 5. defaults and content are
        // passed on unchanged, and p1's value is ignored.
        int changedFlags = E.b_2.u(this.changed | 1);
        CloseUtils.LabeledRow(this.label, this.description, this.enabled, this.content, composer, changedFlags, this.defaults);
        return z_2.a;
    }
}

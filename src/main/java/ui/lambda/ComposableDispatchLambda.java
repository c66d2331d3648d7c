package ui.lambda;

import E.s_2;

import w3.z_2;

/**
 * Forwards color and size to D1.f.l, m or k by variant. Variant 0 passes flags from E.b_2.u(55)
 * and the others from E.b_2.u(1). p1 is cast but ignored.
 */
public final class ComposableDispatchLambda implements J3.e_2 {
    public final int variant;
    public final long color;
    public final int size;

    public ComposableDispatchLambda(long color, int size, int i, int variant) {
        this.variant = variant;
        this.color = color;
        this.size = size;
    }

    @Override
    public final Object h(Object p0, Object p1) {
        s_2 composer = (s_2) p0;
        ((Integer) p1).intValue();
        long colorValue = color;
        int sizeValue = size;
        switch (this.variant) {
            case 0: {
                int changed = E.b_2.u(55);
                D1.f.l(colorValue, sizeValue, composer, changed);
                break;
            }
            case 1: {
                int changed = E.b_2.u(1);
                D1.f.m(colorValue, sizeValue, composer, changed);
                break;
            }
            default: {
                int changed = E.b_2.u(1);
                D1.f.k(colorValue, sizeValue, composer, changed);
            }
        }
        return z_2.a;
    }
}

package app.network;

import android.content.Context;

public final class LeanbackValuePolicy implements h1_2 {
    @Override
    public final Object a(x0_2 scope) {
        f1_2 contextLocal = n0.O_2.b;
        Object value;
        // Devices with the leanback (TV) feature get a different value
        if (!((Context) b_2.p(scope, contextLocal)).getPackageManager().hasSystemFeature("android.software.leanback")) {
            value = o.c_2.c;
        } else {
            value = o.g_2.b;
        }
        return value;
    }

    /**
     * All instances compare equal, because the compared value is the same constant. hashCode uses
     * that constant too, so equal instances hash alike.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LeanbackValuePolicy) {
            o.e_2 compute = o.e_2.h;
            if (compute.equals(o.e_2.h)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return o.e_2.h.hashCode();
    }

    @Override
    public final String toString() {
        return "ComputedValueHolder(compute=" + o.e_2.h + ")";
    }
}

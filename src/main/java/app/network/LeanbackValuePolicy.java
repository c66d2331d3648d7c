package app.network;

import android.content.Context;

import androidx.compose.foundation.gestures.BringIntoViewSpec;
import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMapKt;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ValueHolder;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.functions.Function1;

public final class LeanbackValuePolicy implements ValueHolder {
    @Override
    public final Object readValue(PersistentCompositionLocalMap scope) {
        ProvidableCompositionLocal contextLocal = AndroidCompositionLocals_androidKt.getLocalContext();
        Object value;
        // Devices with the leanback (TV) feature get a different value
        if (!((Context) CompositionLocalMapKt.read(scope, contextLocal)).getPackageManager().hasSystemFeature("android.software.leanback")) {
            value = BringIntoViewSpec.Companion.getDefaultBringIntoViewSpec$foundation_release();
        } else {
            value = BringIntoViewSpec_androidKt.getPivotBringIntoViewSpec();
        }
        return value;
    }

    @Override
    public final ProvidedValue toProvided(CompositionLocal local) {
        return new ProvidedValue(local, null, false, null, null, BringIntoViewCompute.compute, false);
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
            Function1 compute = BringIntoViewCompute.compute;
            if (compute.equals(BringIntoViewCompute.compute)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return BringIntoViewCompute.compute.hashCode();
    }

    @Override
    public final String toString() {
        return "ComputedValueHolder(compute=" + BringIntoViewCompute.compute + ")";
    }
}

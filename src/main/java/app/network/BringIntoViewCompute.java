package app.network;

import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.runtime.ComputedValueHolder;

import kotlin.jvm.functions.Function1;

/**
 * Foundation's compute lambda for LocalBringIntoViewSpec, which the library keeps private: the
 * library's own instance, read from the local's default holder.
 */
public final class BringIntoViewCompute {
    public static final Function1 compute = ((ComputedValueHolder) BringIntoViewSpec_androidKt.getLocalBringIntoViewSpec().getDefaultValueHolder$runtime()).getCompute();
}

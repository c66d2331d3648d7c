package app.network;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.ValueHolder;

import kotlin.jvm.functions.Function0;

public final class StateRecordFactory extends ProvidableCompositionLocal {
    public final int kind;
    public final Object value;

    public StateRecordFactory(Function0 defaultFactory) {
        super(defaultFactory);
        kind = 1;
        value = SnapshotStateKt.structuralEqualityPolicy();
    }

    @Override
    public final ProvidedValue defaultProvidedValue$runtime(Object provided) {
        switch (kind) {
            case 0:
                // The third argument is true only when no value was provided.
                return new ProvidedValue(this, provided, provided == null, null, null, null, true);
            default:
                return new ProvidedValue(this, provided, provided == null, (SnapshotMutationPolicy) value, null, null, true);
        }
    }

    @Override
    public ValueHolder getDefaultValueHolder$runtime() {
        switch (kind) {
            case 0:
                return (LeanbackValuePolicy) value;
            default:
                return super.getDefaultValueHolder$runtime();
        }
    }

    /**
     * Kind 0 uses a default factory that throws when called, and returns a LeanbackValuePolicy
     * from getDefaultValueHolder$runtime().
     */
    public StateRecordFactory() {
        super(new ProviderFactory(0));
        kind = 0;
        value = new LeanbackValuePolicy();
    }
}

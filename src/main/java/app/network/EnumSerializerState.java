package j4;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * kotlinx.serialization's EnumSerializer state, private in the library: the enum values and the
 * descriptor given in place of the built one. CommandTask kind 8 builds the descriptor from them.
 */
public final class v_2 {
    public final Enum[] a;
    public final PluginGeneratedSerialDescriptor b;

    public v_2(Enum[] values, PluginGeneratedSerialDescriptor overriddenDescriptor) {
        this.a = values;
        this.b = overriddenDescriptor;
    }
}

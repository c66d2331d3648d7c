package app.network;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * kotlinx.serialization's EnumSerializer state, private in the library: the enum values and the
 * descriptor given in place of the built one. CommandTask kind 8 builds the descriptor from them.
 */
public final class EnumSerializerState {
    public final Enum[] values;
    public final PluginGeneratedSerialDescriptor overriddenDescriptor;

    public EnumSerializerState(Enum[] values, PluginGeneratedSerialDescriptor overriddenDescriptor) {
        this.values = values;
        this.overriddenDescriptor = overriddenDescriptor;
    }
}

/*
 * Converts RespostaHeartbeat, made of an ok flag, a commands list and a nullable config, to and
 * from kotlinx.serialization formats. All three elements are optional in the descriptor. serialize
 * opens a structure and hands the field writing to RespostaHeartbeat's write method. deserialize
 * reads elements in any order, tracks a three-bit mask, and passes it with the values to
 * RespostaHeartbeat's constructor. config is delegated to ConfigDispositivoSerializer, and
 * commands to the serializer at index 1 of RespostaHeartbeat's child array.
 */
package app.api;

import com.torrorio.app.dados.rede.ConfigDispositivo;
import com.torrorio.app.dados.rede.RespostaHeartbeat;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class RespostaHeartbeatSerializer implements GeneratedSerializer<RespostaHeartbeat> {
    @NotNull
    public static final RespostaHeartbeatSerializer INSTANCE = new RespostaHeartbeatSerializer();
    /**
     * Assigned in the static block; INSTANCE is declared first so the descriptor is handed a
     * constructed serializer.
     */
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.torrorio.app.dados.rede.RespostaHeartbeat", INSTANCE, 3);
        // All three are optional (true), so an empty object is accepted and yields seen = 0.
        serialDescriptor.addElement("ok", true);
        serialDescriptor.addElement("commands", true);
        serialDescriptor.addElement("config", true);
        descriptor = serialDescriptor;
    }
    
    private RespostaHeartbeatSerializer() {
        super();
    }
    
    @Override
    @NotNull
    public KSerializer<?>[] childSerializers() {
        // Index 1 of RespostaHeartbeat's child array is used here and again in deserialize, so
        // both paths share one list serializer. Unlike config, commands is not wrapped nullable.
        KSerializer<?> commandsSerializer = RespostaHeartbeat.$childSerializers[1];
        KSerializer<?> configSerializer = BuiltinSerializersKt.getNullable(ConfigDispositivoSerializer.INSTANCE);
        return new KSerializer<?>[]{BooleanSerializer.INSTANCE, commandsSerializer, configSerializer};
    }
    
    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
    
    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull RespostaHeartbeat value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = RespostaHeartbeatSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        RespostaHeartbeat.write$Self$app_prodRelease(value, composite, descriptor);
        composite.endStructure(descriptor);
    }
    
    @Override
    @NotNull
    public RespostaHeartbeat deserialize(@NotNull Decoder decoder) {
        SerialDescriptor descriptor = RespostaHeartbeatSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        KSerializer<?>[] children = RespostaHeartbeat.$childSerializers;
        // cada bit marca um campo já lido
        int seen = 0;
        // The start values false, null and null stand for fields the input did not carry; the seen
        // mask separates these from fields sent with the same values.
        boolean ok = false;
        List commands = null;
        ConfigDispositivo config = null;
        int reading = 1;
        while (reading != 0) {
            // Any index above 2 throws UnknownFieldException.
            int index = composite.decodeElementIndex(descriptor);
            if (index != CompositeDecoder.DECODE_DONE) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        config = composite.decodeNullableSerializableElement(descriptor, 2, ConfigDispositivoSerializer.INSTANCE, config);
                        seen |= 4;
                        continue;
                    }
                    // The cast is needed because the child array is typed KSerializer<?>; the
                    // current commands value is passed as the previous value.
                    commands = (List) composite.decodeSerializableElement(descriptor, 1, children[1], commands);
                    seen |= 2;
                    continue;
                }
                ok = composite.decodeBooleanElement(descriptor, 0);
                seen |= 1;
                continue;
            }
            reading = 0;
        }
        composite.endStructure(descriptor);
        // Example: ok and config present gives seen = 1 | 4 = 5, with commands still null. The
        // final null fills the marker parameter.
        return new RespostaHeartbeat(seen, ok, commands, config, null);
    }
}

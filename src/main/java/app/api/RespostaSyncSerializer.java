/*
 * Converts RespostaSync, three integer counts named imported, duplicates and rejected, to and from
 * kotlinx.serialization formats. All three elements are optional. serialize brackets
 * RespostaSync's write method in one structure. deserialize reads ints by index in any order, sets
 * one bit per field, and hands the mask and the counts to RespostaSync's constructor.
 */
package app.api;

import com.torrorio.app.dados.rede.RespostaSync;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class RespostaSyncSerializer implements GeneratedSerializer<RespostaSync> {
    @NotNull
    public static final RespostaSyncSerializer INSTANCE = new RespostaSyncSerializer();
    /**
     * Assigned in the static block below, after INSTANCE exists.
     */
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.torrorio.app.dados.rede.RespostaSync", INSTANCE, 3);
        // The optional flags let any of the three counts be absent; an empty object decodes with
        // all counts 0 and seen 0.
        serialDescriptor.addElement("imported", true);
        serialDescriptor.addElement("duplicates", true);
        serialDescriptor.addElement("rejected", true);
        descriptor = serialDescriptor;
    }
    
    private RespostaSyncSerializer() {
        super();
    }
    
    @Override
    @NotNull
    public KSerializer<?>[] childSerializers() {
        // One IntSerializer fills all three slots, indices 0 to 2 in descriptor order.
        KSerializer<?>[] serializers = new KSerializer<?>[3];
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        serializers[0] = intSerializer;
        serializers[1] = intSerializer;
        serializers[2] = intSerializer;
        return serializers;
    }
    
    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
    
    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull RespostaSync value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = RespostaSyncSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        RespostaSync.write$Self$app_prodRelease(value, composite, descriptor);
        composite.endStructure(descriptor);
    }
    
    @Override
    @NotNull
    public RespostaSync deserialize(@NotNull Decoder decoder) {
        SerialDescriptor descriptor = RespostaSyncSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        int reading = 1;
        // cada bit marca um campo já lido
        int seen = 0;
        // Counts start at 0, so an absent count and an explicit 0 look alike here; the seen bit is
        // what tells them apart.
        int imported = 0;
        int duplicates = 0;
        int rejected = 0;
        while (reading != 0) {
            // Indices above 2 throw UnknownFieldException.
            int index = composite.decodeElementIndex(descriptor);
            if (index != CompositeDecoder.DECODE_DONE) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        // decodeIntElement reads a primitive, so no previous value is passed,
                        // unlike the nullable object elements in the other serializers.
                        rejected = composite.decodeIntElement(descriptor, 2);
                        seen |= 4;
                        continue;
                    }
                    duplicates = composite.decodeIntElement(descriptor, 1);
                    seen |= 2;
                    continue;
                }
                imported = composite.decodeIntElement(descriptor, 0);
                seen |= 1;
                continue;
            }
            reading = 0;
        }
        composite.endStructure(descriptor);
        // Example: imported 3 and rejected 1 with no duplicates key give seen = 1 | 4 = 5 and
        // duplicates 0. The null is cast to SerializationConstructorMarker to select the
        // constructor whose last parameter has that type.
        return new RespostaSync(seen, imported, duplicates, rejected, (SerializationConstructorMarker) null);
    }
}

/*
 * Converts ProgressoLote, a pair of integers named done and total, to and from
 * kotlinx.serialization formats. The static block registers both elements. serialize opens a
 * structure and delegates the field writing to ProgressoLote's write method. deserialize reads the
 * two ints in any order and records them in a two-bit mask. PedidoSyncSerializer uses this shared
 * instance for its nullable progress element.
 */
package app.api;

import com.torrorio.app.dados.rede.ProgressoLote;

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

import org.jetbrains.annotations.NotNull;

public final class ProgressoLoteSerializer implements GeneratedSerializer<ProgressoLote> {
    @NotNull
    public static final ProgressoLoteSerializer INSTANCE = new ProgressoLoteSerializer();
    /**
     * Built once in the static block; INSTANCE is declared first so the descriptor gets a non-null
     * serializer.
     */
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.torrorio.app.dados.rede.ProgressoLote", INSTANCE, 2);
        // Both elements are added with optional set to false, so each is expected in the input;
        // done is index 0 and total is index 1.
        serialDescriptor.addElement("done", false);
        serialDescriptor.addElement("total", false);
        descriptor = serialDescriptor;
    }
    
    private ProgressoLoteSerializer() {
        super();
    }
    
    @Override
    @NotNull
    public KSerializer<?>[] childSerializers() {
        KSerializer<?>[] serializers = new KSerializer<?>[2];
        // The chained assignment stores the same IntSerializer in both slots, one for each element
        // index.
        serializers[1] = serializers[0] = IntSerializer.INSTANCE;
        return serializers;
    }
    
    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
    
    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull ProgressoLote value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = ProgressoLoteSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        ProgressoLote.write$Self$app_prodRelease(value, composite, descriptor);
        composite.endStructure(descriptor);
    }
    
    @Override
    @NotNull
    public ProgressoLote deserialize(@NotNull Decoder decoder) {
        SerialDescriptor descriptor = ProgressoLoteSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        // The loop ends only on DECODE_DONE; every decoded branch continues back to fetch the next
        // index.
        int reading = 1;
        // cada bit marca um campo já lido
        int seen = 0;
        // done and total start at 0, so an input lacking a field still passes 0 to the
        // constructor, and only the seen bit tells whether the field was read. Example: input with
        // only total yields seen = 2 and done = 0.
        int done = 0;
        int total = 0;
        while (reading != 0) {
            // Indices other than 0 and 1 throw UnknownFieldException.
            int index = composite.decodeElementIndex(descriptor);
            if (index != CompositeDecoder.DECODE_DONE) {
                if (index != 0) {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    total = composite.decodeIntElement(descriptor, 1);
                    seen |= 2;
                    continue;
                }
                done = composite.decodeIntElement(descriptor, 0);
                seen |= 1;
                continue;
            }
            reading = 0;
        }
        composite.endStructure(descriptor);
        // The trailing null fills the constructor's marker parameter.
        return new ProgressoLote(seen, done, total, null);
    }
}

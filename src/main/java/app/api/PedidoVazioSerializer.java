/*
 * Serializes PedidoVazio as a structure with no elements. The descriptor has zero elements and
 * childSerializers returns an empty array. serialize writes only the opening and closing of the
 * structure plus whatever PedidoVazio's write method emits. deserialize accepts input only when
 * the structure ends right after it opens.
 */
package app.api;

import com.torrorio.app.dados.rede.PedidoVazio;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class PedidoVazioSerializer implements GeneratedSerializer<PedidoVazio> {
    @NotNull
    public static final PedidoVazioSerializer INSTANCE = new PedidoVazioSerializer();
    /**
     * Declared after INSTANCE so the descriptor receives an initialized serializer; the 0 is the
     * element count.
     */
    private static final SerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.torrorio.app.dados.rede.PedidoVazio", PedidoVazioSerializer.INSTANCE, 0);
    
    private PedidoVazioSerializer() {
        super();
    }
    
    @Override
    @NotNull
    public KSerializer<?>[] childSerializers() {
        return new KSerializer<?>[0];
    }
    
    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
    
    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull PedidoVazio value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = PedidoVazioSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        PedidoVazio.write$Self$app_prodRelease(value, composite, descriptor);
        composite.endStructure(descriptor);
    }
    
    @Override
    @NotNull
    public PedidoVazio deserialize(@NotNull Decoder decoder) {
        SerialDescriptor descriptor = PedidoVazioSerializer.descriptor;
        // beginStructure opens the object before the single index check, and endStructure below
        // runs only when that check passes.
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        // Any element index other than DECODE_DONE throws, so only an empty structure decodes.
        int index = composite.decodeElementIndex(descriptor);
        if (index != CompositeDecoder.DECODE_DONE) {
            throw new UnknownFieldException(index);
        }
        composite.endStructure(descriptor);
        // The 0 is an empty seen mask, since no field can arrive; the null fills the constructor's
        // marker parameter.
        return new PedidoVazio(0, null);
    }
}

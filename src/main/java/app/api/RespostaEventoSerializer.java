/*
 * Converts RespostaEvento, a boolean ok and a nullable status string, to and from
 * kotlinx.serialization formats. Both elements are registered as optional. serialize delegates the
 * field writing to RespostaEvento's write method inside an opened structure. deserialize loops
 * over the element indices the decoder reports, records a two-bit mask, and builds a
 * RespostaEvento from the mask and the values.
 */
package app.api;

import com.torrorio.app.dados.rede.RespostaEvento;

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
import kotlinx.serialization.internal.StringSerializer;

import org.jetbrains.annotations.NotNull;

public final class RespostaEventoSerializer implements GeneratedSerializer<RespostaEvento> {
    @NotNull
    public static final RespostaEventoSerializer INSTANCE = new RespostaEventoSerializer();
    /**
     * Built once in the static block after INSTANCE exists, and shared by every method that uses a
     * descriptor.
     */
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.torrorio.app.dados.rede.RespostaEvento", INSTANCE, 2);
        // Both flags are true, so neither ok nor status has to be present; an empty object decodes
        // with seen = 0.
        serialDescriptor.addElement("ok", true);
        serialDescriptor.addElement("status", true);
        descriptor = serialDescriptor;
    }
    
    private RespostaEventoSerializer() {
        super();
    }
    
    @Override
    @NotNull
    public KSerializer<?>[] childSerializers() {
        // status is wrapped nullable so an explicit null decodes, while ok uses the plain
        // BooleanSerializer and has no null form. The array order must match the element indices.
        KSerializer<?> statusSerializer = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        return new KSerializer<?>[]{BooleanSerializer.INSTANCE, statusSerializer};
    }
    
    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
    
    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull RespostaEvento value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = RespostaEventoSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        RespostaEvento.write$Self$app_prodRelease(value, composite, descriptor);
        composite.endStructure(descriptor);
    }
    
    @Override
    @NotNull
    public RespostaEvento deserialize(@NotNull Decoder decoder) {
        SerialDescriptor descriptor = RespostaEventoSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        int reading = 1;
        // cada bit marca um campo já lido
        int seen = 0;
        // ok is false and status is null until read; the seen mask, not these starting values,
        // shows whether the input supplied them.
        boolean ok = false;
        String status = null;
        while (reading != 0) {
            // Any index other than DECODE_DONE, 0 or 1 throws UnknownFieldException, including
            // negative codes other than DECODE_DONE.
            int index = composite.decodeElementIndex(descriptor);
            if (index != CompositeDecoder.DECODE_DONE) {
                if (index != 0) {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    status = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, status);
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
        // Example: input with only status gives seen = 2 and ok = false. The trailing null fills
        // the constructor's marker parameter.
        return new RespostaEvento(seen, ok, status, null);
    }
}

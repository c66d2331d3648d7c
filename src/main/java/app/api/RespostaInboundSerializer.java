/*
 * Converts RespostaInbound, two nullable strings conversationId and messageId plus a duplicate
 * flag, to and from kotlinx.serialization formats. The descriptor marks all three as optional.
 * serialize brackets RespostaInbound's write method between beginStructure and endStructure.
 * deserialize loops over the indices the decoder reports, stores each value, and sets its bit in a
 * mask passed to RespostaInbound's constructor.
 */
package app.api;

import com.torrorio.app.dados.rede.RespostaInbound;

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

public final class RespostaInboundSerializer implements GeneratedSerializer<RespostaInbound> {
    @NotNull
    public static final RespostaInboundSerializer INSTANCE = new RespostaInboundSerializer();
    /**
     * Built once in the static block below; INSTANCE is declared first so the descriptor receives
     * a non-null serializer.
     */
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.torrorio.app.dados.rede.RespostaInbound", INSTANCE, 3);
        // Every element is optional here, so input with none of them decodes to nulls, false and
        // seen = 0.
        serialDescriptor.addElement("conversationId", true);
        serialDescriptor.addElement("messageId", true);
        serialDescriptor.addElement("duplicate", true);
        descriptor = serialDescriptor;
    }
    
    private RespostaInboundSerializer() {
        super();
    }
    
    @Override
    @NotNull
    public KSerializer<?>[] childSerializers() {
        // Both string slots share one StringSerializer wrapped nullable, matching indices 0 and 1.
        // duplicate at index 2 is a plain boolean with no null form.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer<?>[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BooleanSerializer.INSTANCE};
    }
    
    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
    
    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull RespostaInbound value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = RespostaInboundSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        RespostaInbound.write$Self$app_prodRelease(value, composite, descriptor);
        composite.endStructure(descriptor);
    }
    
    @Override
    @NotNull
    public RespostaInbound deserialize(@NotNull Decoder decoder) {
        SerialDescriptor descriptor = RespostaInboundSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        // cada bit marca um campo já lido
        int seen = 0;
        // duplicate starts false; mask bit 4 is what distinguishes a missing flag from an explicit
        // false.
        boolean duplicate = false;
        String conversationId = null;
        String messageId = null;
        int reading = 1;
        while (reading != 0) {
            // Indices other than DECODE_DONE, 0, 1 and 2 throw UnknownFieldException.
            int index = composite.decodeElementIndex(descriptor);
            if (index != CompositeDecoder.DECODE_DONE) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        // The boolean is read with decodeBooleanElement, while the two strings go
                        // through decodeNullableSerializableElement and receive their current
                        // value as the previous one.
                        duplicate = composite.decodeBooleanElement(descriptor, 2);
                        seen |= 4;
                        continue;
                    }
                    messageId = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, messageId);
                    seen |= 2;
                    continue;
                }
                conversationId = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, conversationId);
                seen |= 1;
                continue;
            }
            reading = 0;
        }
        composite.endStructure(descriptor);
        // Example: messageId and duplicate present give seen = 2 | 4 = 6 and a null
        // conversationId. The last null fills the constructor's marker parameter.
        return new RespostaInbound(seen, conversationId, messageId, duplicate, null);
    }
}

/*
 * Converts RespostaUnlink, a single optional ok flag, to and from kotlinx.serialization formats.
 * serialize opens a structure and lets RespostaUnlink's write method emit the field. deserialize
 * reads indices until DECODE_DONE, decodes ok as a boolean, and passes a one-bit mask with the
 * value to RespostaUnlink's constructor.
 */
package app.api;

import com.torrorio.app.dados.rede.RespostaUnlink;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class RespostaUnlinkSerializer implements GeneratedSerializer<RespostaUnlink> {
    @NotNull
    public static final RespostaUnlinkSerializer INSTANCE = new RespostaUnlinkSerializer();
    /**
     * Assigned in the static block after INSTANCE, which must be declared first so the descriptor
     * does not receive null.
     */
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.torrorio.app.dados.rede.RespostaUnlink", INSTANCE, 1);
        // Optional, so an empty object is accepted with ok false and seen 0.
        serialDescriptor.addElement("ok", true);
        descriptor = serialDescriptor;
    }
    
    private RespostaUnlinkSerializer() {
        super();
    }
    
    @Override
    @NotNull
    public KSerializer<?>[] childSerializers() {
        // Plain BooleanSerializer with no nullable wrapper, so ok has no null form.
        return new KSerializer<?>[]{BooleanSerializer.INSTANCE};
    }
    
    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
    
    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull RespostaUnlink value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = RespostaUnlinkSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        RespostaUnlink.write$Self$app_prodRelease(value, composite, descriptor);
        composite.endStructure(descriptor);
    }
    
    @Override
    @NotNull
    public RespostaUnlink deserialize(@NotNull Decoder decoder) {
        SerialDescriptor descriptor = RespostaUnlinkSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        int reading = 1;
        // cada bit marca um campo já lido
        int seen = 0;
        boolean ok = false;
        while (reading != 0) {
            int index = composite.decodeElementIndex(descriptor);
            if (index != CompositeDecoder.DECODE_DONE) {
                // Any index other than DECODE_DONE and 0 throws UnknownFieldException.
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                ok = composite.decodeBooleanElement(descriptor, 0);
                // With one element, assignment gives the same result as OR. A repeated ok key
                // keeps seen at 1 and ok at the last boolean read.
                seen = 1;
                continue;
            }
            reading = 0;
        }
        composite.endStructure(descriptor);
        // The final null fills the constructor's marker parameter.
        return new RespostaUnlink(seen, ok, null);
    }
}

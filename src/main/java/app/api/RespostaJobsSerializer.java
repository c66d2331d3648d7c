/*
 * Converts RespostaJobs, which holds one optional jobs list, to and from kotlinx.serialization
 * formats. serialize opens a structure and delegates to RespostaJobs's write method. deserialize
 * reads element indices until DECODE_DONE, decodes jobs with the serializer at index 0 of
 * RespostaJobs's child array, and passes a one-bit mask to the constructor.
 */
package app.api;

import com.torrorio.app.dados.rede.RespostaJobs;

import java.util.List;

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

public final class RespostaJobsSerializer implements GeneratedSerializer<RespostaJobs> {
    @NotNull
    public static final RespostaJobsSerializer INSTANCE = new RespostaJobsSerializer();
    /**
     * Assigned in the static block after INSTANCE is set, so the descriptor references the
     * constructed serializer.
     */
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.torrorio.app.dados.rede.RespostaJobs", INSTANCE, 1);
        // Optional, so an empty object decodes with jobs null and seen 0.
        serialDescriptor.addElement("jobs", true);
        descriptor = serialDescriptor;
    }
    
    private RespostaJobsSerializer() {
        super();
    }
    
    @Override
    @NotNull
    public KSerializer<?>[] childSerializers() {
        // Reuses RespostaJobs's own list serializer, the same one deserialize reads through.
        return new KSerializer<?>[]{RespostaJobs.$childSerializers[0]};
    }
    
    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
    
    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull RespostaJobs value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = RespostaJobsSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        RespostaJobs.write$Self$app_prodRelease(value, composite, descriptor);
        composite.endStructure(descriptor);
    }
    
    @Override
    @NotNull
    public RespostaJobs deserialize(@NotNull Decoder decoder) {
        SerialDescriptor descriptor = RespostaJobsSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        KSerializer<?>[] children = RespostaJobs.$childSerializers;
        int reading = 1;
        // cada bit marca um campo já lido
        int seen = 0;
        List jobs = null;
        while (reading != 0) {
            int index = composite.decodeElementIndex(descriptor);
            if (index != CompositeDecoder.DECODE_DONE) {
                // Any index other than DECODE_DONE and 0 throws UnknownFieldException.
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                jobs = (List) composite.decodeSerializableElement(descriptor, 0, children[0], jobs);
                // With a single element, plain assignment gives the same mask as OR. A repeated
                // jobs key leaves seen at 1 and replaces jobs with what the second decode returns.
                seen = 1;
                continue;
            }
            reading = 0;
        }
        composite.endStructure(descriptor);
        // The final null fills the constructor's marker parameter.
        return new RespostaJobs(seen, jobs, null);
    }
}

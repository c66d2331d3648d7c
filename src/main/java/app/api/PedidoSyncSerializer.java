/*
 * Converts PedidoSync objects to and from any kotlinx.serialization format as a structure of five
 * elements: threads, progress, finished, syncedUpTo and windowDays. One shared instance holds a
 * descriptor built once in the static block. serialize opens a structure with that descriptor and
 * hands the field writing to PedidoSync's write method. deserialize reads elements in whatever
 * order the decoder yields them, keeps a bit mask of which ones arrived, and passes the mask and
 * the values to a PedidoSync constructor. Nested progress values go through
 * ProgressoLoteSerializer, and the threads list goes through PedidoSync's own child serializer
 * array.
 */
package app.api;

import com.torrorio.app.dados.rede.PedidoSync;
import com.torrorio.app.dados.rede.ProgressoLote;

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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import org.jetbrains.annotations.NotNull;

public final class PedidoSyncSerializer implements GeneratedSerializer<PedidoSync> {
    /**
     * Declared before descriptor so the static block below passes an initialized instance into the
     * descriptor; swapping the two declarations would hand it null.
     */
    @NotNull
    public static final PedidoSyncSerializer INSTANCE = new PedidoSyncSerializer();
    /**
     * Assigned once in the static block and shared by serialize, deserialize and getDescriptor.
     */
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.torrorio.app.dados.rede.PedidoSync", INSTANCE, 5);
        // The boolean is the optional flag. threads (false) is expected in the input, while the
        // four elements added with true may be missing, and their locals in deserialize then stay
        // null.
        serialDescriptor.addElement("threads", false);
        serialDescriptor.addElement("progress", true);
        serialDescriptor.addElement("finished", true);
        serialDescriptor.addElement("syncedUpTo", true);
        serialDescriptor.addElement("windowDays", true);
        descriptor = serialDescriptor;
    }
    
    private PedidoSyncSerializer() {
        super();
    }
    
    @Override
    @NotNull
    public KSerializer<?>[] childSerializers() {
        // Positions must line up with element indices 0 to 4 above. The four trailing fields are
        // wrapped with getNullable so an explicit null decodes, while threads uses PedidoSync's
        // own serializer with no nullable wrapper.
        return new KSerializer<?>[]{PedidoSync.$childSerializers[0], BuiltinSerializersKt.getNullable(ProgressoLoteSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)};
    }
    
    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
    
    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull PedidoSync value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = PedidoSyncSerializer.descriptor;
        // beginStructure and endStructure must bracket the field writes so the format opens and
        // closes one object around them.
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        PedidoSync.write$Self$app_prodRelease(value, composite, descriptor);
        composite.endStructure(descriptor);
    }
    
    @Override
    @NotNull
    public PedidoSync deserialize(@NotNull Decoder decoder) {
        SerialDescriptor descriptor = PedidoSyncSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        // This is the same array childSerializers reads from, so threads is decoded with the same
        // list serializer on both paths.
        KSerializer<?>[] children = PedidoSync.$childSerializers;
        // cada bit marca um campo já lido
        int seen = 0;
        List threads = null;
        ProgressoLote progress = null;
        Boolean finished = null;
        String syncedUpTo = null;
        Integer windowDays = null;
        // Loop flag that stays 1 until decodeElementIndex reports DECODE_DONE; every field branch
        // ends in continue, so only that case reaches the assignment to 0.
        int reading = 1;
        while (reading != 0) {
            // Any index outside 0 to 4 throws UnknownFieldException.
            int index = composite.decodeElementIndex(descriptor);
            if (index != CompositeDecoder.DECODE_DONE) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                if (index != 4) {
                                    throw new UnknownFieldException(index);
                                }
                                windowDays = composite.decodeNullableSerializableElement(descriptor, 4, IntSerializer.INSTANCE, windowDays);
                                // Example: if the input carries threads, finished and windowDays,
                                // seen ends as 1 | 4 | 0x10 = 21. A key that appears twice sets
                                // its bit again, which leaves the mask unchanged, and the local
                                // keeps the second decoded value.
                                seen |= 0x10;
                                continue;
                            }
                            syncedUpTo = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, syncedUpTo);
                            seen |= 8;
                            continue;
                        }
                        finished = composite.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer.INSTANCE, finished);
                        seen |= 4;
                        continue;
                    }
                    progress = composite.decodeNullableSerializableElement(descriptor, 1, ProgressoLoteSerializer.INSTANCE, progress);
                    seen |= 2;
                    continue;
                }
                // The current threads value is passed as the previous value, as in the nullable
                // decodes above. The cast is needed because the child array is typed
                // KSerializer<?>.
                threads = (List) composite.decodeSerializableElement(descriptor, 0, children[0], threads);
                seen |= 1;
                continue;
            }
            reading = 0;
        }
        composite.endStructure(descriptor);
        // Fields that never arrived reach the constructor as null, so within this method the mask
        // is what separates an absent field from one sent as null. The trailing null fills the
        // constructor's final marker parameter.
        return new PedidoSync(seen, threads, progress, finished, syncedUpTo, windowDays, null);
    }
}

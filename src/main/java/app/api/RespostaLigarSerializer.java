/*
 * Converts RespostaLigar, six fields in all, to and from kotlinx.serialization formats. The
 * descriptor lists deviceId, syncedUpTo, syncedWindowDays, deviceKey, defaultCountry and name in
 * that index order. serialize delegates to RespostaLigar's write method inside one structure.
 * deserialize switches on each index the decoder reports, stores the value, sets one bit per
 * field, and passes the six-bit mask with the values to RespostaLigar's constructor.
 */
package app.api;

import com.torrorio.app.dados.rede.RespostaLigar;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import org.jetbrains.annotations.NotNull;

public final class RespostaLigarSerializer implements GeneratedSerializer<RespostaLigar> {
    @NotNull
    public static final RespostaLigarSerializer INSTANCE = new RespostaLigarSerializer();
    /**
     * Built once in the static block; INSTANCE is declared earlier so the descriptor is given the
     * constructed serializer.
     */
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.torrorio.app.dados.rede.RespostaLigar", INSTANCE, 6);
        // The false flags mark deviceId, deviceKey, defaultCountry and name as expected in the
        // input, leaving only syncedUpTo and syncedWindowDays optional. A full set of those four
        // sets bits 1, 8, 0x10 and 0x20.
        serialDescriptor.addElement("deviceId", false);
        serialDescriptor.addElement("syncedUpTo", true);
        serialDescriptor.addElement("syncedWindowDays", true);
        serialDescriptor.addElement("deviceKey", false);
        serialDescriptor.addElement("defaultCountry", false);
        serialDescriptor.addElement("name", false);
        descriptor = serialDescriptor;
    }
    
    private RespostaLigarSerializer() {
        super();
    }
    
    @Override
    @NotNull
    public KSerializer<?>[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Indices 0 and 3 use the plain StringSerializer and indices 4 and 5 the nullable wrapper.
        // So defaultCountry and name accept an explicit null even though they are not optional,
        // while deviceId and deviceKey do not.
        return new KSerializer<?>[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE),
                stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
    }
    
    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
    
    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull RespostaLigar value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = RespostaLigarSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        RespostaLigar.write$Self$app_prodRelease(value, composite, descriptor);
        composite.endStructure(descriptor);
    }
    
    @Override
    @NotNull
    public RespostaLigar deserialize(@NotNull Decoder decoder) {
        SerialDescriptor descriptor = RespostaLigarSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        // cada bit marca um campo já lido
        int seen = 0;
        // All locals start null. A non-optional field absent from the input still reaches the
        // constructor as null, and only its bit in seen records the absence.
        String deviceId = null;
        String syncedUpTo = null;
        Integer syncedWindowDays = null;
        String deviceKey = null;
        String defaultCountry = null;
        String name = null;
        int reading = 1;
        while (reading != 0) {
            int index = composite.decodeElementIndex(descriptor);
            // Indices above 5 throw UnknownFieldException.
            switch (index) {
                // DECODE_DONE is the only path that clears the flag; every other case continues to
                // the next index.
                case CompositeDecoder.DECODE_DONE:
                    reading = 0;
                    continue;
                case 0:
                    // Using decodeStringElement for the non-nullable strings and
                    // decodeNullableSerializableElement for the rest mirrors the nullable wrapping
                    // in childSerializers.
                    deviceId = composite.decodeStringElement(descriptor, 0);
                    seen |= 1;
                    continue;
                case 1:
                    syncedUpTo = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, syncedUpTo);
                    seen |= 2;
                    continue;
                case 2:
                    syncedWindowDays = composite.decodeNullableSerializableElement(descriptor, 2, IntSerializer.INSTANCE, syncedWindowDays);
                    seen |= 4;
                    continue;
                case 3:
                    deviceKey = composite.decodeStringElement(descriptor, 3);
                    seen |= 8;
                    continue;
                case 4:
                    defaultCountry = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, defaultCountry);
                    seen |= 0x10;
                    continue;
                case 5:
                    name = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, name);
                    seen |= 0x20;
                    continue;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(descriptor);
        // Example: input with deviceId, deviceKey and name gives seen = 1 | 8 | 0x20 = 41. The
        // trailing null fills the marker parameter.
        return new RespostaLigar(seen, deviceId, syncedUpTo, syncedWindowDays, deviceKey, defaultCountry, name, null);
    }
}

package app.network;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;

import com.torrorio.app.dados.rede.DirecaoSync;
import com.torrorio.app.dados.rede.TipoEvento;

import java.util.LinkedHashMap;
import java.util.UUID;

import kotlin.KotlinNothingValueException;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlin.text.StringsKt;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;

import state.StateMap;

/**
 * Supplies a value chosen by kind. Some kinds throw because no value may be provided for them.
 */
public final class ProviderFactory implements Function0 {
    public final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    ComposerKt.composeRuntimeError("Unexpected call to default provider");
                    throw new KotlinNothingValueException();
                }
            case 1:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 3:
                return DirecaoSync.Companion.serializer();
            case 4:
                return TipoEvento.Companion.serializer();
            case 5:
                return new StateMap(new LinkedHashMap<>());
            case 6:
                return null;
            case 7:
                return null;
            case 8:
                return null;
            case 9:
                return ProviderDefault.INSTANCE;
            case 10:
                // A new random UUID string on every call.
                return UUID.randomUUID().toString();
            case 11:
                return null;
            case 12:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 13:
                {
                    // nextInt(2147418112) gives 0 to 2147418111. Adding 65536 gives 65536 to
                    // 2147483647, so the value never drops below 65536 and never overflows.
                    return Random.Default.nextInt(2147418112) + 65536;
                }
            case 14:
                {
                    StructureKind structureKind = StructureKind.OBJECT.INSTANCE;
                    SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                    // Both checks test fixed values, so they never throw for "kotlin.Unit".
                    if (StringsKt.isBlank("kotlin.Unit")) {
                        throw new IllegalArgumentException("Blank serial names are prohibited");
                    }
                    if (structureKind.equals(StructureKind.CLASS.INSTANCE)) {
                        throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    }
                    ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder("kotlin.Unit");
                    return new SerialDescriptorImpl("kotlin.Unit", structureKind, builder.getElementNames$kotlinx_serialization_core().size(), ArraysKt.toList(typeParameters), builder);
                }
            case 15:
                return JsonPrimitiveSerializer.INSTANCE.getDescriptor();
            case 16:
                return JsonNullSerializer.INSTANCE.getDescriptor();
            case 17:
                // JsonLiteralSerializer is private; its descriptor is this primitive one.
                return SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING.INSTANCE);
            case 18:
                return JsonObjectSerializer.INSTANCE.getDescriptor();
            case 19:
                return JsonArraySerializer.INSTANCE.getDescriptor();
            default:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
        }
    }

    public ProviderFactory(ObjectSerializer serializer) {
        // Always builds the kind 14 descriptor, whatever serializer is passed.
        kind = 14;
    }
}

package app.network;

import com.torrorio.app.dados.rede.DirecaoSync;
import com.torrorio.app.dados.rede.TipoEvento;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Supplies a value chosen by kind. Some kinds throw because no value may be provided for them.
 */
public final class ProviderFactory implements J3.a_2 {
    public final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                {
                    x_2.d("Unexpected call to default provider");
                    throw new A2.b_2();
                }
            case 1:
                return b_2.o(Boolean.FALSE);
            case 2:
                return b_2.o(Boolean.FALSE);
            case 3:
                return DirecaoSync.a();
            case 4:
                return TipoEvento.a();
            case 5:
                return new N.f(new LinkedHashMap<>());
            case 6:
                {
                    f1_2 local = N.i_2.a;
                    return null;
                }
            case 7:
                {
                    f1_2 local = P.c_2.a;
                    return null;
                }
            case 8:
                {
                    f1_2 local = P.e_2.a;
                    return null;
                }
            case 9:
                return W1.b_2.a;
            case 10:
                // A new random UUID string on every call.
                return UUID.randomUUID().toString();
            case 11:
                {
                    StateRecordFactory local = c.d_2.a;
                    return null;
                }
            case 12:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 13:
                {
                    N3.a_2 random = N3.d_2.f;
                    // nextInt(2147418112) gives 0 to 2147418111. Adding 65536 gives 65536 to
                    // 2147483647, so the value never drops below 65536 and never overflows.
                    return N3.d_2.f.a().nextInt(2147418112) + 65536;
                }
            case 14:
                {
                    h4.j_2 structureKind = h4.j_2.e;
                    h4.g_2[] typeParameters = new h4.g_2[0];
                    // Both checks test fixed values, so they never throw for "kotlin.Unit".
                    if (S3.j_2.m0("kotlin.Unit")) {
                        throw new IllegalArgumentException("Blank serial names are prohibited");
                    }
                    if (structureKind.equals(h4.j_2.b)) {
                        throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    }
                    h4.a_2 builder = new h4.a_2("kotlin.Unit");
                    return new h4.h_2("kotlin.Unit", structureKind, builder.b.size(), x3.k_2.f0(typeParameters), builder);
                }
            case 15:
                return k4.z_2.b;
            case 16:
                return k4.s_2.b;
            case 17:
                return k4.p_2.b;
            case 18:
                return k4.w_2.b;
            case 19:
                return k4.g_2.b;
            default:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
        }
    }

    public ProviderFactory(j4.T_2 serializer) {
        // Always builds the kind 14 descriptor, whatever serializer is passed.
        kind = 14;
    }
}

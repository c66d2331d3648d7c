/*
 * serializer() returns the shared RespostaUnlinkSerializer, the same instance on every call, and
 * the provider has no fields.
 */
package app.api;

import com.torrorio.app.dados.rede.RespostaUnlink;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class RespostaUnlinkSerializerProvider {
    
    public RespostaUnlinkSerializerProvider() {
        super();
    }
    
    @NotNull
    public final KSerializer<RespostaUnlink> serializer() {
        return RespostaUnlinkSerializer.INSTANCE;
    }
}

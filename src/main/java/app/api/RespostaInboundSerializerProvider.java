/*
 * Returns the shared RespostaInboundSerializer from serializer(); all calls get the same instance,
 * and the provider has no state of its own.
 */
package app.api;

import com.torrorio.app.dados.rede.RespostaInbound;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class RespostaInboundSerializerProvider {
    
    public RespostaInboundSerializerProvider() {
        super();
    }
    
    @NotNull
    public final KSerializer<RespostaInbound> serializer() {
        return RespostaInboundSerializer.INSTANCE;
    }
}

/*
 * Supplies the single shared RespostaHeartbeatSerializer; serializer() returns the same object
 * every time, and the provider itself keeps no fields.
 */
package app.api;

import com.torrorio.app.dados.rede.RespostaHeartbeat;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class RespostaHeartbeatSerializerProvider {
    
    public RespostaHeartbeatSerializerProvider() {
        super();
    }
    
    @NotNull
    public final KSerializer<RespostaHeartbeat> serializer() {
        return RespostaHeartbeatSerializer.INSTANCE;
    }
}

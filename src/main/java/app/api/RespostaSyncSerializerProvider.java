/*
 * Returns the shared RespostaSyncSerializer from serializer(); the same instance comes back on
 * every call, and the provider holds no state.
 */
package app.api;

import com.torrorio.app.dados.rede.RespostaSync;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class RespostaSyncSerializerProvider {
    
    public RespostaSyncSerializerProvider() {
        super();
    }
    
    @NotNull
    public final KSerializer<RespostaSync> serializer() {
        return RespostaSyncSerializer.INSTANCE;
    }
}

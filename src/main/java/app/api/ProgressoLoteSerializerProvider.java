/*
 * Gives callers the one shared ProgressoLoteSerializer; serializer() returns that same instance on
 * every call without creating anything.
 */
package app.api;

import com.torrorio.app.dados.rede.ProgressoLote;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ProgressoLoteSerializerProvider {
    
    public ProgressoLoteSerializerProvider() {
        super();
    }
    
    @NotNull
    public final KSerializer<ProgressoLote> serializer() {
        return ProgressoLoteSerializer.INSTANCE;
    }
}

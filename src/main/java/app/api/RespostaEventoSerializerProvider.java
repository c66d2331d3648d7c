/*
 * Returns the shared RespostaEventoSerializer from serializer(); every call yields the same
 * instance, and the provider holds no state.
 */
package app.api;

import com.torrorio.app.dados.rede.RespostaEvento;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class RespostaEventoSerializerProvider {
    
    public RespostaEventoSerializerProvider() {
        super();
    }
    
    @NotNull
    public final KSerializer<RespostaEvento> serializer() {
        return RespostaEventoSerializer.INSTANCE;
    }
}

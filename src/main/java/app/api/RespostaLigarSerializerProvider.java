/*
 * Returns the shared RespostaLigarSerializer; serializer() never builds a new one, and the
 * provider carries no fields.
 */
package app.api;

import com.torrorio.app.dados.rede.RespostaLigar;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class RespostaLigarSerializerProvider {
    
    public RespostaLigarSerializerProvider() {
        super();
    }
    
    @NotNull
    public final KSerializer<RespostaLigar> serializer() {
        return RespostaLigarSerializer.INSTANCE;
    }
}

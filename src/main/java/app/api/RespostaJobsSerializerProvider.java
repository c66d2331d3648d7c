/*
 * serializer() hands back the shared RespostaJobsSerializer; each call returns that same instance,
 * and nothing new is created.
 */
package app.api;

import com.torrorio.app.dados.rede.RespostaJobs;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class RespostaJobsSerializerProvider {
    
    public RespostaJobsSerializerProvider() {
        super();
    }
    
    @NotNull
    public final KSerializer<RespostaJobs> serializer() {
        return RespostaJobsSerializer.INSTANCE;
    }
}

/*
 * Returns the single shared PedidoVazioSerializer from serializer(); constructing the provider
 * creates no serializer.
 */
package app.api;

import com.torrorio.app.dados.rede.PedidoVazio;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class PedidoVazioSerializerProvider {
    
    public PedidoVazioSerializerProvider() {
        super();
    }
    
    @NotNull
    public final KSerializer<PedidoVazio> serializer() {
        return PedidoVazioSerializer.INSTANCE;
    }
}

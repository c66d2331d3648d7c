/*
 * Hands out the shared PedidoSyncSerializer; every call to serializer() returns that same object
 * and never a new one.
 */
package app.api;

import com.torrorio.app.dados.rede.PedidoSync;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class PedidoSyncSerializerProvider {
    
    public PedidoSyncSerializerProvider() {
        super();
    }
    
    @NotNull
    public final KSerializer<PedidoSync> serializer() {
        return PedidoSyncSerializer.INSTANCE;
    }
}

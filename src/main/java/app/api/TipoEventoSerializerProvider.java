/*
 * Unlike the other providers here, serializer() delegates to TipoEvento's companion rather than to
 * a serializer class in this package.
 */
package app.api;

import com.torrorio.app.dados.rede.TipoEvento;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class TipoEventoSerializerProvider {
    
    public TipoEventoSerializerProvider() {
        super();
    }
    
    @NotNull
    public final KSerializer<TipoEvento> serializer() {
        return TipoEvento.Companion.serializer();
    }
}

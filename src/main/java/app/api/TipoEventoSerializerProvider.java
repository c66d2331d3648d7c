package app.api;

import com.torrorio.app.dados.rede.TipoEvento;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class TipoEventoSerializerProvider {
    
    public TipoEventoSerializerProvider() {
        super();
    }
    
    @NotNull
    @SuppressWarnings("unchecked")
    public final KSerializer<TipoEvento> serializer() {
        // The cast is unchecked, so the delegate must hold a serializer for TipoEvento. The cast
        // itself checks nothing.
        return (KSerializer<TipoEvento>) TipoEvento.$cachedSerializer$delegate.getValue();
    }
}

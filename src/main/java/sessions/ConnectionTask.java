package sessions;

import holders.ConnectionHolder;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The two loops UpdateDownloader kind 1 launches on (holder, state), kinds 1 and 2
 * (library-internal, not identified: neither runs yet).
 */
public final class ConnectionTask implements Function2<Object, Object, Object> {
    public final int kind;

    public ConnectionTask(ConnectionHolder holder, ConnectionState state, Continuation continuation, int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        throw new IllegalArgumentException("kind " + kind);
    }
}

package sessions;

import holders.ConnectionHolder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The two loops UpdateDownloader kind 1 launches on (holder, state), kinds 1 and 2
 * (library-internal, not identified: neither runs yet).
 */
public final class ConnectionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final ConnectionHolder holder;
    public final ConnectionState state;

    public ConnectionTask(ConnectionHolder holder, ConnectionState state, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.holder = holder;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return invokeSuspend(obj);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        throw new IllegalArgumentException("kind " + kind);
    }
}

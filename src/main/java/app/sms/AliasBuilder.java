package app.sms;

import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

/**
 * The phone's status: battery, network and the device facts, as one value.
 */
public final class AliasBuilder extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public Object L$0;
    public Object L$1;
    public Object L$2;

    public AliasBuilder(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object battery, Object network, Object device, Object completion) {
        AliasBuilder lambda = new AliasBuilder(4, (Continuation) completion);
        lambda.L$0 = battery;
        lambda.L$1 = network;
        lambda.L$2 = device;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return new Triple(this.L$0, this.L$1, this.L$2);
    }
}

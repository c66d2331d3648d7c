/*
 * A three-argument suspend lambda that packs the battery, network and device values into one
 * Triple, in that order. Each invoke copies the arguments into a fresh instance and runs the body
 * at once, so nothing is stored on the receiving instance.
 */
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
    public Object battery;
    public Object network;
    public Object device;

    public AliasBuilder(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object battery, Object network, Object device, Object completion) {
        // Arity 4 counts the completion as well as the three values.
        AliasBuilder lambda = new AliasBuilder(4, (Continuation) completion);
        lambda.battery = battery;
        lambda.network = network;
        lambda.device = device;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if a failed result is passed in.
        ResultKt.throwOnFailure(result);
        return new Triple(this.battery, this.network, this.device);
    }
}

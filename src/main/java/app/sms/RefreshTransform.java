/*
 * For each refresh tick, builds the statistics flow for that tick and pushes all of its values
 * into the downstream collector. invoke makes a fresh instance per tick that holds the collector
 * and the tick, then runs invokeSuspend. The label field records progress: 0 starts the emitAll,
 * and 1 resumes after emitAll suspended.
 */
package app.sms;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/**
 * For one refresh tick, the 90-day send statistics (envioStats), emitted again whenever the
 * envios table changes, until the next tick replaces them.
 */
public final class RefreshTransform extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final AppDependencies deps;
    /**
     * 0 means not started and 1 means emitAll is under way; any other value throws.
     */
    public int label;
    public Object collector;
    public int tick;

    public RefreshTransform(int label, Continuation completion, AppDependencies deps) {
        super(3, completion);
        this.label = label;
        this.deps = deps;
    }

    @Override
    public final Object invoke(Object collector, Object tick, Object completion) {
        // A new instance per tick, so concurrent runs never share the collector or tick fields.
        RefreshTransform lambda = new RefreshTransform(0, (Continuation) completion, this.deps);
        lambda.collector = collector;
        lambda.tick = ((Number) tick).intValue();
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // The label is set before emitAll, so a resumption after suspension enters case 1
                // instead of starting a second emitAll.
                this.label = 1;
                // The tick becomes a one-element flow, and each tick gets a new repository over
                // the same dao.
                Flow stats = CoroutineLambdaKt.envioStats(new StatsRepository(this.deps.envioDao), FlowKt.flowOf(Integer.valueOf(this.tick)));
                Object done = FlowKt.emitAll((FlowCollector) this.collector, stats, this);
                // Returning the marker hands control back; emitAll later resumes this object with
                // label 1.
                if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return done;
                }
                break;
            }
            case 1:
                // A failed emitAll arrives here as the result and is rethrown.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}

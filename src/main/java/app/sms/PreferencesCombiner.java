/*
 * A two-argument suspend combine step. invoke unboxes the first argument into a fresh instance,
 * ignores the second, and runs the body at once to produce a FlagState.
 */
package app.sms;

import app.config.FlagState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Sending is enabled while not paused. The change count only makes the snapshot read the stored
 * settings again.
 */
public final class PreferencesCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean paused;

    public PreferencesCombiner(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object paused, Object changes, Object completion) {
        PreferencesCombiner lambda = new PreferencesCombiner(3, (Continuation) completion);
        // Unboxing throws ClassCastException unless paused is a Boolean, and NullPointerException
        // on null.
        lambda.paused = ((Boolean) paused).booleanValue();
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // For example, paused true gives a FlagState whose enabled is false.
        return new FlagState(!this.paused);
    }
}

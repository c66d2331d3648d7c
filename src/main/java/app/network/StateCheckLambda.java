package app.network;

import androidx.compose.runtime.Recomposer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.SharingCommand;

public final class StateCheckLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final int kind;

    public StateCheckLambda(int arity, Continuation completion, int kind) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        switch (kind) {
            case 0:
                {
                    Recomposer.State serviceState = (Recomposer.State) value;
                    return ((StateCheckLambda) create(serviceState, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                }
            default:
                {
                    SharingCommand start = (SharingCommand) value;
                    return ((StateCheckLambda) create(start, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.kind) {
            case 0:
                {
                    StateCheckLambda lambda = new StateCheckLambda(2, completion, 0);
                    lambda.state = value;
                    return lambda;
                }
            default:
                {
                    StateCheckLambda lambda = new StateCheckLambda(2, completion, 1);
                    lambda.state = value;
                    return lambda;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0:
                {
                    ResultKt.throwOnFailure(result);
                    // Kind 0 yields true only once the state is ShutDown.
                    return (Recomposer.State) state == Recomposer.State.ShutDown;
                }
            default:
                {
                    ResultKt.throwOnFailure(result);
                    // Kind 1 yields true for every state except START.
                    return (SharingCommand) state != SharingCommand.START;
                }
        }
    }
}

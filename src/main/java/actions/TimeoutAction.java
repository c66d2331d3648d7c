package actions;

import kotlinx.coroutines.Job;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import workers.WorkerTask;

/**
 * The job UpdateTask kind 2 launches after taking the previous one out of the worker's slot, kind 27
 * (library-internal, not identified: it does not run yet).
 */
public final class TimeoutAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Job previous;
    public final WorkerTask worker;

    public TimeoutAction(Job previous, WorkerTask worker, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.previous = previous;
        this.worker = worker;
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

package actions;

import kotlinx.coroutines.Job;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import workers.WorkerTask;

/**
 * The job UpdateTask kind 2 launches after taking the previous one out of the worker's slot, kind 27
 * (library-internal, not identified: it does not run yet).
 */
public final class TimeoutAction implements Function2<Object, Object, Object> {
    public final int kind;

    public TimeoutAction(Job previous, WorkerTask worker, Continuation continuation, int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        throw new IllegalArgumentException("kind " + kind);
    }
}

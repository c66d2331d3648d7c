/*
 * Holds the suspended state of FlowMapper.emit and, when resumed, re-enters emit with itself as
 * the continuation.
 */
package app.sms;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final FlowMapper mapper;

    public SuspendContinuation(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.mapper = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit before re-entry, so that emit is called with this continuation
        // already flagged.
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}

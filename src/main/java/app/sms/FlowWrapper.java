/*
 * A flow that, on each collection, collects upstream through a new FlowMapper, which wraps the
 * downstream collector with this flow's kind.
 */
package app.sms;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The upstream flow passed through FlowMapper in the given mode.
 */
public final class FlowWrapper implements Flow {
    public final int kind;
    public final Flow upstream;

    public FlowWrapper(int kind, Flow upstream) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Completion, errors and cancellation come straight from upstream's collect.
        return this.upstream.collect(new FlowMapper(collector, this.kind), continuation);
    }
}

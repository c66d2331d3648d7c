package app.sms;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The dashboard's derived flows, by kind. Kind 0 re-reads the device facts on every refresh tick
 * of source (fn is the AppDependencies); kinds 2 and 3 combine the three or four flows in source
 * through fn.
 */
public final class CombineFlow implements Flow {
    public final int kind;
    public final Object source;
    public final Object fn;

    public CombineFlow(int kind, Object source, Object fn) {
        this.kind = kind;
        this.source = source;
        this.fn = fn;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                AppDependencies deps = (AppDependencies) this.fn;
                return ((Flow) this.source).collect((value, c) -> collector.emit(deps.telephony.collectDeviceInfo(), c), continuation);
            }
            case 2: {
                Flow[] flows = (Flow[]) this.source;
                return FlowKt.combine(flows[0], flows[1], flows[2], (Function4) this.fn).collect(collector, continuation);
            }
            default: {
                Flow[] flows = (Flow[]) this.source;
                return FlowKt.combine(flows[0], flows[1], flows[2], flows[3], (Function5) this.fn).collect(collector, continuation);
            }
        }
    }
}

package app.sms;

import java.time.LocalDate;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * The queue state from the number of messages waiting and the per-day statistics, whose row for
 * today gives today's sent and failed counts.
 */
public final class QueueCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final AppDependencies deps;
    public int queued;
    public Object stats;

    public QueueCombiner(AppDependencies deps, Continuation completion) {
        super(3, completion);
        this.deps = deps;
    }

    @Override
    public final Object invoke(Object queued, Object stats, Object completion) {
        QueueCombiner lambda = new QueueCombiner(this.deps, (Continuation) completion);
        lambda.queued = ((Number) queued).intValue();
        lambda.stats = stats;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        List days = (List) this.stats;
        // The statistics name days as yyyy-MM-dd in the phone's zone, as LocalDate prints them.
        String today = LocalDate.now().toString();
        int sent = 0;
        int failed = 0;
        for (Object item : days) {
            EnvioResumo day = (EnvioResumo) item;
            if (today.equals(day.dia)) {
                sent = day.enviadas;
                failed = day.falhadas;
            }
        }
        return new ListState(days, this.queued, sent, failed);
    }
}

package workers;

import java.util.concurrent.atomic.AtomicReference;

/** The slot UpdateTask kind 2 publishes its job in (library-internal, not identified). */
public final class WorkerTask {
    public final AtomicReference pending = new AtomicReference();
}

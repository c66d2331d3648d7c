package workers;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Foundation's CursorAnimationState, whose animation job and cursor alpha the library keeps
 * private: the slot UpdateTask kind 2 publishes its blink job in, whether the cursor blinks, and
 * the alpha the job sets.
 */
public final class WorkerTask {
    public final boolean animate;
    public final AtomicReference animationJob = new AtomicReference();
    public volatile float cursorAlpha;

    public WorkerTask(boolean animate) {
        this.animate = animate;
    }
}

package actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import workers.WorkerTask
import kotlin.coroutines.Continuation

/**
 * Foundation's cursor blink job (CursorAnimationState.snapToVisibleAndAnimate's launched lambda, kind 27, which the
 * library keeps private): waits for the [previous] job to stop, shows the cursor and, when it animates, blinks it
 * every 500 ms until cancelled, leaving it hidden.
 */
class TimeoutAction(
    private val previous: Job?,
    private val cursorState: WorkerTask,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind != 27) throw IllegalArgumentException("kind $kind")
        previous?.cancelAndJoin()
        try {
            cursorState.cursorAlpha = 1f
            if (!cursorState.animate) awaitCancellation()
            while (true) {
                delay(500)
                cursorState.cursorAlpha = 0f
                delay(500)
                cursorState.cursorAlpha = 1f
            }
        } finally {
            cursorState.cursorAlpha = 0f
        }
    }
}

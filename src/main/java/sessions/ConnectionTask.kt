@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package sessions

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The two gesture loops UpdateDownloader kind 1 launches over one pointer-input scope for a text
 * drag observer. The library's own loops are private to foundation, so they stand here over its
 * public gesture API: kind 1 reports each press (down, then up once that pointer is lifted), any
 * other kind reports the drag (start, each move, stop or cancel).
 */
class ConnectionTask(
    private val holder: PointerInputScope,
    private val state: TextDragObserver,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        1 -> holder.awaitEachGesture {
            val down = awaitFirstDown()
            state.onDown(down.position)
            do {
                val event = awaitPointerEvent()
            } while (event.changes.any { it.id == down.id && it.pressed })
            state.onUp()
        }
        else -> holder.detectDragGestures(
            onDragStart = { state.onStart(it) },
            onDragEnd = { state.onStop() },
            onDragCancel = { state.onCancel() },
        ) { _, delta -> state.onDrag(delta) }
    }
}

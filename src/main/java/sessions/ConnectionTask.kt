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
    private val pointerScope: PointerInputScope,
    private val observer: TextDragObserver,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        1 -> pointerScope.awaitEachGesture {
            val down = awaitFirstDown()
            observer.onDown(down.position)
            do {
                val event = awaitPointerEvent()
            } while (event.changes.any { it.id == down.id && it.pressed })
            observer.onUp()
        }
        else -> pointerScope.detectDragGestures(
            onDragStart = { observer.onStart(it) },
            onDragEnd = { observer.onStop() },
            onDragCancel = { observer.onCancel() },
        ) { _, delta -> observer.onDrag(delta) }
    }
}

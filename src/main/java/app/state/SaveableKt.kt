@file:JvmName("SaveableKt")

package app.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver

/**
 * Mensagem usada quando um objeto não pode ser salvo
 * com o registry corrente.
 */
internal fun unsavableMessage(value: Any?): String = "$value cannot be saved using the current SaveableStateRegistry. The " +
        "default implementation only supports types which can be stored " +
        "inside the Bundle. Please consider implementing a custom Saver " +
        "for this class and pass it to rememberSaveable()."

internal val defaultSaver: Saver<Any?, Any> = Saver(save = { it }, restore = { it })

/**
 * Guarda um valor que sobrevive à recriação do processo, usando a chave
 * de composição como chave no registry. Quando [keys] mudam, o valor
 * guardado é descartado e [calculation] é chamado de novo.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T : Any> rememberSaveable(
        vararg keys: Any?,
        saver: Saver<T, out Any> = defaultSaver as Saver<T, Any>,
        calculation: () -> T
): T {
    // Same position in the composition gives the same base-36 key after recreation, which lets the
    // registry hand back the saved value.
    val key = currentCompositeKeyHashCode.toString(36)

    val anySaver = saver as Saver<T, Any>
    val registry = LocalSaveableStateRegistry.current
    val holder = remember {
        // A restored value is consumed once, and calculation runs only when nothing was restored.
        val restored = registry?.consumeRestored(key)?.let { anySaver.restore(it) }
        SaveableHolder(anySaver, registry, key, restored ?: calculation(), keys)
    }
    // The vararg keys are compared by content; any change discards the held value and recomputes.
    val provided = if (keys.contentEquals(holder.inputs)) holder.value else null
    val result = provided ?: calculation()

    // The holder is updated only after composition commits, so an abandoned composition leaves the
    // stored value unchanged.
    SideEffect { holder.update(anySaver, registry, key, result, keys) }

    return result

}

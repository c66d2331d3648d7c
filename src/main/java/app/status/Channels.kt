@file:JvmName("Channels")

package app.status

import kotlinx.coroutines.channels.SendChannel

/**
 * [SendChannel.trySend] for the Java callers: its JVM name (trySend-JP2dKIU) is one Java cannot
 * spell. As trySend, it never throws; an element sent after the channel closed is dropped.
 */
fun <E> trySend(channel: SendChannel<E>, element: E) {
    channel.trySend(element)
}

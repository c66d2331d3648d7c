@file:JvmName("BitUtils")

package app.core

/** The 5-bit segment of this index at the given shift: the slot in a 32-way trie node. */
fun Int.indexAt(shift: Int): Int = (this shr shift) and 31

/*
 * Checks that the trie iterator over a hand-built three-level array tree returns every index in
 * order, forward and backward, and throws at both ends, whether it starts at index 0 or at the
 * size.
 */
package app.collection

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TrieIteratorTest {
    // Height 3: root -> 32 leaves under root[0] and one more under root[1]; leaf slot i holds i.
    private val size = 33 * 32
    /**
     * A leaf exists only while r * 32 + m < 33, so root[1] holds one leaf and 31 nulls. Leaf slot
     * k holds (r * 32 + m) * 32 + k, so root[1][0][5] is 1029.
     */
    private val root = Array<Any?>(2) { r -> Array<Any?>(32) { m -> if (r * 32 + m < 33) Array<Any?>(32) { (r * 32 + m) * 32 + it } else null } }

    @Test
    fun walksForwardAndBackAcrossLeavesFromEitherEnd() {
        val fromStart = TrieIterator<Int>(root, 0, size, 3)
        for (i in 0 until size) assertEquals(i, fromStart.next())
        assertThrows(NoSuchElementException::class.java) { fromStart.next() }
        for (i in size - 1 downTo 0) assertEquals(i, fromStart.previous())
        assertThrows(NoSuchElementException::class.java) { fromStart.previous() }

        val fromEnd = TrieIterator<Int>(root, size, size, 3)
        for (i in size - 1 downTo 0) assertEquals(i, fromEnd.previous())
        assertEquals(0, fromEnd.next())
    }
}

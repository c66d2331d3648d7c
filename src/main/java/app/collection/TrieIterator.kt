package app.collection

import app.core.indexAt
import java.util.NoSuchElementException

class TrieIterator<out T>(root: Array<Any?>, index: Int, endIndex: Int, size: Int)
    : TrieIteratorBase<T>(index, endIndex) {

    var size = size
    /**
     * One slot per trie level: slot 0 holds the root and slot size - 1 holds the current leaf.
     */
    var path = arrayOfNulls<Any?>(size)
    var atEnd = false // indica que o índice está no fim e o caminho ainda aponta para a folha do último elemento

    init {
        path[0] = root
        atEnd = (index == endIndex)
        // At the end position, the path is filled for the last element so previous() can return it
        // without walking down again.
        fillPath(index - (if (atEnd) 1 else 0), 1)
    }

    fun currentValue(): T {
        val value = path[size - 1] as Array<T>
        return value[index and 0x01F]
    }

    // Fills the path from the given level down to the leaf of pathIndex, keeping the nodes above unchanged
    fun fillPath(pathIndex: Int, start: Int) {
        // Shift drops by 5 per level. With size 3 and start 1, level 1 uses 10 and level 2 uses 5.
        var shift = (size - start) * 5
        for (level in start until size) {
            path[level] = (path[level - 1] as Array<Any?>)[pathIndex.indexAt(shift)]
            shift -= 5
        }
    }

    // Sobe no caminho da folha atual até achar um nível com sucessor, desce até a folha seguinte.
    // direction: 0 para forward (next), 31 para backward (previous que cai em nova folha).
    fun stepToNextLeaf(direction: Int) {
        var cutoff = 0
        // Counts the low 5-bit segments equal to direction. Each one marks a level whose node
        // changed.
        while (index.indexAt(cutoff) == direction) {
            cutoff += 5
        }

        if (cutoff > 0) {
            // Example: next() reaching index 32 gives cutoff 5, so only the leaf at size - 1 is
            // refilled.
            val cutoffLevel = size - 1 - (cutoff / 5)
            fillPath(index, cutoffLevel + 1)
        }
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        val value = currentValue()
        index += 1
        if (index == endIndex) {
            atEnd = true
        } else {
            stepToNextLeaf(0) // no avanço, segmentos iguais a 0 marcam os níveis que mudaram
        }
        return value
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        index -= 1
        if (atEnd) {
            atEnd = false
            return currentValue() // o caminho já aponta para a folha do último elemento
        }
        stepToNextLeaf(31) // backward volta uma folha com todos os níveis em 31
        return currentValue()
    }
}

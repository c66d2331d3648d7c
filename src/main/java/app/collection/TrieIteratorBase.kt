package app.collection

/**
 * A list iterator over the positions 0 until endIndex; index is the position next() reads.
 */
abstract class TrieIteratorBase<out E>(var index: Int, var endIndex: Int) : ListIterator<E> {
    override fun hasNext(): Boolean = index < endIndex

    override fun hasPrevious(): Boolean = index > 0

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1
}

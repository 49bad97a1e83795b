/*
 * Keeps values in an array by index, with null slots counting as empty. set grows the array and
 * counts newly filled slots. get gives null past the end. Iteration yields the non-null slots in
 * index order. values must be assigned before any call.
 */
package app.arraymap

class ArrayMapImpl<T> : ArrayMapBase<T>() {
    lateinit var values: Array<Any?>

    override fun get(idx: Int): T = values.getOrNull(idx) as T

    private var size = 0

    override fun size(): Int {
        return size
    }

    override fun set(idx: Int, value: T) {
        // Grow the backing array by doubling when the index does not fit
        if (values.size <= idx) {
            // With 4 slots, idx 10 grows the array to max(8, 11) = 11 slots.
            values = values.copyOf(maxOf(values.size * 2, idx + 1))
        }
        if (values[idx] == null) {
            size++
        }
        values[idx] = value
    }

    override fun iterator(): Iterator<T> {
        return object : AbstractIterator<T>() {
            private var index = -1

            override fun computeNext() {
                // Skip empty slots
                do {
                    index++
                } while (index < values.size && values[index] == null)
                if (index >= values.size) {
                    done()
                } else {
                    val value = values[index] as T
                    setNext(value)
                }
            }
        }
    }
}

package app.handwriting

/**
 * Kind 0 keeps items contained in value. Any other kind keeps map entries whose key is
 * absent. Other input types throw on the cast.
 */
class FilterPredicate(val kind: Int, val value: Set<*>) : (Any?) -> Boolean {
    override fun invoke(input: Any?): Boolean {
        return when (kind) {
            0 -> value.contains(input)
            1 -> !value.contains((input as Map.Entry<*, *>).key)
            else -> !value.contains((input as Map.Entry<*, *>).key)
        }
    }
}

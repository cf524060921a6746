/*
 * Turns a per-item key lambda into a lookup by list index.
 */
package app.theme2

class KeyMappingFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}

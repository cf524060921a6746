/*
 * Takes a numeric index, fetches that list item and returns contentType applied to it.
 */
package app.grammar

import kotlin.jvm.internal.Lambda

internal class IndexedItemMapper(private val contentType: NullFunction, private val items: List<*>) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        return contentType.invoke(items.get((index as Number?)!!.toInt()))
    }
}

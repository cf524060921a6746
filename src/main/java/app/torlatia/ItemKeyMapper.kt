package app.torlatia

import app.home.MapperLambda

/** Maps an item index to its stable key by index into [items]. */
internal class ItemKeyMapper(private val key: MapperLambda, private val items: List<Any?>) :
    (Int) -> Any {
    /**
     * Compose requires these keys to be unique within the row, so no two items may map to the same
     * key.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])!!
}

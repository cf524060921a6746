package app.currency2

import app.floatingbutton.SwitchLambda

/**
 * Maps an index to the key of the item at that index.
 */
internal class KeyMapper(
    private val key: SwitchLambda,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException when index is outside items.
     */
    override fun invoke(index: Int): Any? = key.invoke(items.get(index))
}

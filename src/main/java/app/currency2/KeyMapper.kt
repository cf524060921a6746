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
     * Throws IndexOutOfBoundsException when p1 is outside items.
     */
    override fun invoke(p1: Int): Any? = key.invoke(items.get(p1))
}

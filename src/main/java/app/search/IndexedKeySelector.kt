/*
 * Turns a Number index into items[index] and returns the result of invoking key on that item.
 */
package app.search

import app.floatingbutton.SwitchLambda

private class IndexedKeySelector(
    private val key: SwitchLambda,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        val item = items[index]
        return key.invoke(item)
    }
}

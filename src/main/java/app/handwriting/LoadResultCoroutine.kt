/*
 * Wraps the fetched state's before value in an Edge, or returns null.
 */
package app.handwriting

public suspend fun loadResultCoroutine(value: Long): Edge? {
    val state = ImeSettings.fetchInputState(value, false)
    return state?.let { Edge(it.before) }
}

package app.signin

import kotlinx.coroutines.CompletableDeferred

/** One running request of a [RequestDeduplicator]: its merged input and its completion. */
class PendingInput(private var input: Any?) {
    private val done = CompletableDeferred<Unit>()

    fun getDone(): CompletableDeferred<Unit> = done

    fun getInput(): Any? = input

    fun setInput(value: Any?) {
        input = value
    }
}

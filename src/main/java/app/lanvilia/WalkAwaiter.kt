package app.lanvilia

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/** Waits for the [walk] to finish and returns its result. */
internal class WalkAwaiter(
    private val walk: Deferred<*>,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Suspends until the walk completes, and rethrows any failure it ended with.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Any? = walk.await()
}

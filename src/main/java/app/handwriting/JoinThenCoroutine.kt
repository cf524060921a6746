package app.handwriting

import kotlinx.coroutines.Job

private suspend fun JoinThenCoroutine(
    before: Job,
    startedIn: Int,
    behind: Int,
    session: Int?,
    inSearch: Boolean,
    then: () -> Unit
) {
    before.join()
    // After the join, a changed generation, a busy behind or a refused route drops then.
    if (startedIn != HandwritingSession.generation) return
    if (HandwritingSession.inFlight.contains(behind)) return
    if (!HandwritingSession.isRouteAllowed(session, inSearch)) {
        return
    }
    HandwritingSession.dispatchStats(then)
}

/*
 * Runs exactly one callback, chosen by whether the tracker marks the request stale.
 */
package app.spelling

internal suspend fun routeRequest(
    tracker: RequestTracker,
    requestId: Long,
    onStale: suspend () -> Unit,
    onCurrent: suspend () -> Unit,
) {
    if (tracker.isStale(requestId)) onStale() else onCurrent()
}

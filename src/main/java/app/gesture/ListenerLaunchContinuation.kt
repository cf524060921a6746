package app.gesture

import app.compose.util.ComposeHelpers

// Hands the captured data to the listener; any failure is caught and discarded.
class ListenerLaunchContinuation(
    private val listener: GestureListener,
    private val capturedData: PointerData,
) {
    suspend fun run(result: Any?) {
        // A failed earlier result is rethrown here, before the try, so it is not swallowed.
        ComposeHelpers.throwIfFailure(result)
        try {
            listener.handle(capturedData)
        } catch (t: Throwable) {
            ComposeHelpers.wrapFailure(t)
        }
    }
}

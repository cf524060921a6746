package app.subscription

// =============================================================================
// INVOKE CALLBACK FLOW
// =============================================================================

/**
 * Invokes either [onSuccess] or [onFailure] depending on [success].
 */
internal class InvokeCallback(
    private val success: Boolean,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
) {
    /**
     * Exactly one callback runs. It runs on the caller's context, since nothing here switches
     * dispatcher.
     */
    suspend operator fun invoke() {
        if (success) {
            onSuccess()
        } else {
            onFailure()
        }
    }
}

package app.signin

/**
 * Runs [reauthenticate] and reports `true` once it returns.
 */
internal class ReauthenticateAction(
    private val reauthenticate: suspend () -> Unit,
) {
    internal suspend fun run(): Boolean {
        // Never returns false; any exception from reauthenticate reaches the caller.
        reauthenticate()
        return true
    }
}

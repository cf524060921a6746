/*
 * Suspends until the manager's pending anonymous sign-in completes.
 */
package app.signin

internal class RefreshSuspend(
    private val manager: AnonymousSignInManager,
) {
    suspend fun run() {
        manager.awaitPendingSignIn()
    }
}

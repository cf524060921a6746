/*
 * Suspends while the given manager runs its anonymous sign-in.
 */
package app.signin

suspend fun runAnonymousSignIn(manager: AnonymousSignInManager) {
    manager.signInAnonymously()
}

package app.signin2

import android.content.Context
import timber.log.Timber
import app.signin.AnonymousSignInManager
import app.signin.AuthSessionHelper
import app.signin.SignInManagerFactory

/**
 * Signs out the deleted account locally and, when a sign-in is needed,
 * signs in anonymously again. Failures are only logged.
 */
suspend fun deletedAccountExit(
    context: Context,
    authManager: Lazy<AuthSessionHelper>
) {
    try {
        SignInManagerFactory.create(context).signOutLocally()
        if (authManager.value.needsSignIn()) {
            AnonymousSignInManager(context).syncServerTime(null)
        }
    } catch (e: Exception) {
        Timber.d("<<<<SignIn leaving the deleted account failed=$e")
    }
}

/*
 * Logs out through a new sign-in manager, passing reason as the token and deleteAccount true.
 */
package account.ui

import app.signin.SignInManagerFactory

suspend fun setStoredReasonRoutine(appContext: android.content.Context, reason: String) {
    SignInManagerFactory.create(appContext).logOut(
        token = reason,
        deleteAccount = true,
    )
}

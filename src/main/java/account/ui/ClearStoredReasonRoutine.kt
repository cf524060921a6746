/*
 * Logs out through a newly created sign-in manager, passing an empty token with deleteAccount
 * false.
 */
package account.ui

import app.signin.SignInManagerFactory

suspend fun clearStoredReasonRoutine(appContext: android.content.Context) {
    SignInManagerFactory.create(appContext).logOut(
        token = "",
        deleteAccount = false,
    )
}

/*
 * Shows a sign-in error by passing the exception to AppHelpers.showErrorMessage.
 */
package app.signin2

import android.content.Context
import app.compose.util.AppHelpers

suspend fun showSignInErrorCoroutine(stringContext: Context, error : Exception) {
    AppHelpers.showErrorMessage(stringContext, error)
}

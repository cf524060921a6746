/*
 * Shows a user-facing error message for a throwable through AppHelpers.
 */
package app.paywall

import android.content.Context
import app.compose.util.AppHelpers

internal fun errorToastCoroutine(context: Context, error: Throwable) {
    AppHelpers.showErrorMessage(context, error)
}

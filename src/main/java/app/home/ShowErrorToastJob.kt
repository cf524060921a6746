package app.home

import android.content.Context
import app.editor.compose.StringResources
import app.core.HashUtils
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

/**
 * Shows a toast for a failed load: connection lost for I/O errors, otherwise a generic error.
 */
suspend fun CoroutineScope.showErrorToastJob(error: Exception, context: Context, stringContext: Context) {
    // IOException and its subclasses count as a lost connection. Every other exception gets the
    // generic message.
    if (error is IOException) {
        HashUtils.showToast(stringContext, StringResources.oops_internet_connection_lost, context, 0)
    } else {
        HashUtils.showToast(stringContext, StringResources.oops_something_wrong, context, 0)
    }
}

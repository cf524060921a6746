/*
 * Shows a toast for the message resource id, using the given context.
 */
package app.ime.suggest

import android.content.Context
import ui.Toasts

internal class ShowMessageRoutine(private val context: Context, private val message: Int) {
    suspend fun invoke() {
        Toasts.show(context, message)
    }
}

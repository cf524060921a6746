/*
 * Shows a short toast with the input-length error text, resolved from resources through the given
 * context.
 */
package app.ime.suggest

import android.content.Context
import app.backup.StringResources
import ui.Toasts

internal class InputLengthToastRoutine(private val context: Context) {
    suspend fun invoke() {
        val errorDesc = context.resources.getString(StringResources.input_length_error_desc)
        Toasts.showText(context, errorDesc, long = false)
    }
}

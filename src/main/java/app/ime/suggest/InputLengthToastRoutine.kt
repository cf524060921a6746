package app.ime.suggest

import android.content.Context
import app.StringResources
import toast.ToastHelper

internal class InputLengthToastRoutine(private val context: Context) {
    suspend fun invoke() {
        val errorDesc = context.resources.getString(StringResources.input_length_error_desc)
        // throttle = true asks ToastHelper to limit repeats of this toast.
        ToastHelper.showToast(context, errorDesc, throttle = true)
    }
}

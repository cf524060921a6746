package app.ime.suggest

import android.content.Context
import toast.ToastHelper

/**
 * message is a string resource id, shown as a toast.
 */
internal class ShowMessageRoutine(private val context: Context, private val message: Int) {
    suspend fun invoke() {
        ToastHelper.showToastRes(context, message)
    }
}

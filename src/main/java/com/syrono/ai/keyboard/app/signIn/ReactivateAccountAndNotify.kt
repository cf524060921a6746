/*
 * Resets server state through the sign-out use case, then closes the reactivation dialog and shows
 * a success or error toast on the main thread.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.SignOut
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun reactivateAccountAndNotify(context: Context, reactivateDialog: MutableState<Boolean>) {
    try {
        val signOut = SignOut.create(context = context)
        signOut.syroNoServer.resetBlocking()
        // Reached only if the reset succeeded, so a failure leaves the dialog open.
        reactivateDialog.value = false
        Analytics.track("reactivated", null)
        // Toasts are shown on the main thread, whatever dispatcher runs this function.
        withContext(Dispatchers.Main) {
            showReactivatedToast(context)
        }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            showErrorToast(context, e)
        }
    }
}

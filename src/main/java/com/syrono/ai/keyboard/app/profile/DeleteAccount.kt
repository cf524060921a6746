/*
 * Tracks the confirmed deletion and its reason, then runs SignOut with that reason and true, and
 * switches to the main thread to show either the failure toast or the success navigation.
 */
package com.syrono.ai.keyboard.app.profile

import android.content.Context
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.SignOut
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun CoroutineScope.deleteAccount(
    context: Context, navController: NavHostController, reason: String
) {
    Analytics.track("delete_account_clicked_confirm", mapOf("Reason" to reason))
    runCatching {
        val signOut = SignOut.create(context)
        signOut.execute(reason, true)
    }.onFailure {
        withContext(Dispatchers.Main) { showDeleteError(context, it) }
        // Returns from deleteAccount itself, because onFailure is inline, so the success path is
        // skipped.
        return
    }
    withContext(Dispatchers.Main) { deleteAccountSuccess(context, navController) }
}

/*
 * Finishes a reactivation only while the reactivating flag is set: it awaits the job from
 * SignInManagerFactory.getSignInJob, then on success closes the dialog, logs an event and shows a
 * toast, and on failure shows the error. Afterwards it clears the shared reactivateJob and the
 * reactivating flag.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.backup.StringResources
import app.compose.util.AppHelpers
import app.signin.SignInManagerFactory
import android.widget.Toast
import app.ui.showMessageToast
import kotlinx.coroutines.CancellationException

suspend fun reactivateAccount(
    reactivating: MutableState<Boolean>,
    context: Context,
    stringContext: Context,
    reactivateDialog: MutableState<Boolean>
) {
    if (!reactivating.value) return
    val result = runCatching {
        SignInManagerFactory.getSignInJob(context).await()
    }
    if (result.isSuccess) {
        reactivateDialog.value = false
        AnalyticsFacade.trackEvent("reactivated")
        showMessageToast(stringContext, StringResources.reactivated, context, Toast.LENGTH_SHORT)
    }
    // runCatching also catches cancellation, so it is rethrown here. In that case reactivateJob
    // and reactivating are left unchanged.
    result.onFailure { e ->
        if (e is CancellationException) throw e
        AppHelpers.showErrorMessage(stringContext, e)
    }
    synchronized(SignInManagerFactory.reactivateLock) {
        SignInManagerFactory.reactivateJob = null
    }
    reactivating.value = false
}

/*
 * Passes the referrer-loading states, the coroutine scope and both contexts straight to
 * AppHelpers.launchSignInFlow, adding no logic of its own. The callee takes the same values in a
 * different order, so a change to either signature must keep the mapping in step.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.MutableState
import app.network.ApiRepository
import app.util.AppHelpers
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the referrer load.
 */
suspend fun CoroutineScope.loadReferrersJob(loadJob: MutableState<Any?>, isError: MutableState<Boolean>, isOffline: MutableState<Boolean>, isProgress: MutableState<Boolean>, scope: CoroutineScope, referrers: MutableState<Any?>, isLoaded: MutableState<Boolean>, syroNoServerDelegate: Lazy<ApiRepository>, context: Context, stringContext: Context) {
    AppHelpers.launchSignInFlow(syroNoServerDelegate, context, stringContext, loadJob, isError, isOffline, isProgress, referrers, isLoaded, scope)
}

/*
 * Fetches referrers through the lazily resolved repository into shared Compose states. On success
 * it sets isLoaded; on an Exception it sets the offline and error flags, shows a toast and logs.
 * The outer catch clears isProgress even when the handler itself throws, then rethrows.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.MutableState
import app.network.ApiRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.IOException

/**
 * Refreshes the referrer list from the backend and clears the progress flag.
 */
suspend fun CoroutineScope.refreshReferrersJob(referrers: MutableState<Any?>, isLoaded: MutableState<Boolean>, isOffline: MutableState<Boolean>, isError: MutableState<Boolean>, isProgress: MutableState<Boolean>, syroNoServerDelegate: Lazy<ApiRepository>, context: Context, stringContext: Context) {
    try {
        try {
            referrers.value = syroNoServerDelegate.value.getReferrers()
            isLoaded.value = true
        } catch (e: Exception) {
            // Example: a dropped connection's IOException sets this to true, and any other
            // exception resets it to false.
            isOffline.value = e is IOException
            withContext(Dispatchers.Main) {
                showErrorToastJob(e, context, stringContext)
            }
            isError.value = true
            Timber.e(e)
        }
        isProgress.value = false
    } catch (error: Throwable) {
        isProgress.value = false
        throw error
    }
}

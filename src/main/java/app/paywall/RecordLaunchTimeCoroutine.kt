/*
 * The timestamp is wall-clock epoch milliseconds taken when the coroutine runs, so it follows any
 * change to the device clock.
 */
package app.paywall

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the current time to [TrialUtils.recordFirstLaunch].
 */
class RecordLaunchTimeCoroutine(private val context: Context) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TrialUtils.recordFirstLaunch(context, System.currentTimeMillis())
    }
}

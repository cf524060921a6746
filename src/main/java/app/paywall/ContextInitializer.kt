/*
 * Runs launch-time recording on the IO dispatcher, suspending the caller until it completes.
 */
package app.paywall

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun contextInitializer(context: Context) {
    withContext(Dispatchers.IO) {
        RecordLaunchTimeCoroutine(context)
    }
}

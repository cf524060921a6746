/*
 * Stores the SystemClock uptime in milliseconds, which pauses during deep sleep, into liveSince.
 */
package survey

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState

private suspend fun liveSinceCoroutine(liveSince: MutableLongState) {
    liveSince.longValue = SystemClock.uptimeMillis()
}

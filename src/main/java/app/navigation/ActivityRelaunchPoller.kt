/*
 * Waits on the calling coroutine until KeyboardStatus.isSyroNoEnabled2 reports true, then calls
 * MainActivity.enableKeyboardSelector and starts MainActivity again with an intent that reuses the
 * existing instance. If the deadline passes first, run returns without launching anything.
 */
package app.navigation

import android.content.Intent
import app.country.KeyboardStatus
import com.syrono.ai.keyboard.app.MainActivity
import kotlinx.coroutines.delay

class ActivityRelaunchPoller(private val activity: MainActivity) {

    // Polls for up to five minutes until the keyboard is enabled, then brings MainActivity back.
    suspend fun run() {
        // Five minutes is 300,000 ms, so with 500 ms between checks this allows about 600 polls.
        // elapsedRealtime keeps counting through deep sleep.
        val softDeadline = android.os.SystemClock.elapsedRealtime() + 5 * 60 * 1000L

        while (android.os.SystemClock.elapsedRealtime() < softDeadline) {
            if (!KeyboardStatus.isSyroNoEnabled2(activity)) {
                delay(500L)
                continue
            }

            MainActivity.enableKeyboardSelector(activity)
            // CLEAR_TOP together with SINGLE_TOP hands the intent to a running MainActivity
            // instead of creating a second instance.
            val relaunch = Intent(activity, MainActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                )
            }
            activity.startActivity(relaunch)
            return
        }
    }
}

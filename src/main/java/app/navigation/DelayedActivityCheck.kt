/*
 * Waits 300 ms on the calling coroutine, then calls KeyboardStatus.showImePicker for the activity.
 */
package app.navigation

import app.country.KeyboardStatus
import com.syrono.ai.keyboard.app.MainActivity
import kotlinx.coroutines.delay

class DelayedActivityCheck(private val activity: MainActivity) {

    suspend fun run() {
        delay(300L)
        KeyboardStatus.showImePicker(activity)
    }
}

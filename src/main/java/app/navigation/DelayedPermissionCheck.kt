package app.navigation

import app.country.KeyboardStatus
import app.paywall.onSelectKeyboardClick
import com.syrono.ai.keyboard.app.MainActivity
import kotlinx.coroutines.delay

class DelayedPermissionCheck(private val activity: MainActivity) {

    suspend fun run() {
        delay(300L)
        // Starts keyboard selection only when SyroNo is not already the selected keyboard.
        if (!KeyboardStatus.isSyroNoSelected2(activity)) {
            onSelectKeyboardClick(activity)
        }
    }
}

/*
 * Waits briefly and, while the package still allows a recordable voice prompt, tries to click its
 * field through accessibility. If that click fails, it shows a long toast with the
 * voice_tap_field_after_mic_grant string.
 */
package app.backup

import android.os.SystemClock
import android.widget.Toast
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class MicGrantToastFlow(
    private val service: FlorisImeService,
    private val pkg: String
) {
    suspend operator fun invoke() {
        val started = SystemClock.elapsedRealtime()
        delay(700L)
        // Recordability is checked here and again before the toast, so the flow stops if the state
        // changes during either wait.
        if (!FlorisImeService.Companion.isVoicePromptRecordable(service, pkg)) return
        val clicked = withContext(Dispatchers.IO) { ClickFieldInPackage(pkg).invoke() }
        if (clicked) return
        // The hint is shown no earlier than 2.6 s after the flow started.
        val shownBy = started + 2600
        val now = SystemClock.elapsedRealtime()
        // Example: if the click attempt ends 1.1 s after start, the wait is 1.5 s; once 2.6 s have
        // already passed, it is clamped to 0.
        var wait = shownBy - now
        if (wait < 0) wait = 0L
        delay(wait)
        if (FlorisImeService.Companion.isVoicePromptRecordable(service, pkg)) {
            // runCatching keeps a failing toast from throwing out of the flow.
            runCatching {
                Toast.makeText(
                    service.getApplicationContext(),
                    service.getResourcesContext().getString(R.string.voice_tap_field_after_mic_grant),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}

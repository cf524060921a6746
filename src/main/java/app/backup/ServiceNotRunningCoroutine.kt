/*
 * Suspending step that logs a service-not-running event, shows a long toast, and opens the
 * accessibility settings using the service's resources context. It then switches the keyboard back
 * to text mode.
 */
package app.backup

import android.widget.Toast
import app.analytics2.AnalyticsFacade
import app.lanvilia.AccessibilityHelper
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ime.ImeUiMode

    internal class ServiceNotRunningCoroutine(private val service: FlorisImeService) {
        suspend fun run() {
            AnalyticsFacade.trackEvent("clever_reply_service_not_running", null)
            Toast.makeText(service.resourcesContext, R.string.cr_service_not_running_toast, Toast.LENGTH_LONG).show()
            AccessibilityHelper.openAccessibilitySettings(service.resourcesContext)
            service.keyboardManager.activeState.imeUiMode = ImeUiMode.TEXT
        }
    }

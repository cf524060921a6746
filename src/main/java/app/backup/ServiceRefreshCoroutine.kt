/*
 * Suspending step that only asks the IME service to refresh its overlay back callback; the stored
 * state is never read.
 */
package app.backup

import com.syrono.ai.keyboard.FlorisImeService

    internal class ServiceRefreshCoroutine(private val service: FlorisImeService, private val stateDelegate: androidx.compose.runtime.State<Any?>) {
        suspend fun run() {
            service.updateOverlayBackCallback()
        }
    }

/*
 * Suspending step that records a video-view analytics event, opens the main activity on the
 * accessibility permission guide video route, and then switches the keyboard's UI mode back to
 * text.
 */
package app.backup

import app.navigation.VideoPlayerRoutes
import app.analytics2.AnalyticsFacade
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.ime.ImeUiMode

    internal class AccessibilityVideoPromptCoroutine(private val service: FlorisImeService) {
        suspend fun run() {
            AnalyticsFacade.trackEvent("viewed_accessibility_video_player", mapOf("source" to "clever_reply_icon"))
            FlorisImeService.openMainActivity(VideoPlayerRoutes.videoPlayerRoute("accessibility_permission_guide"))
            service.keyboardManager.activeState.imeUiMode = ImeUiMode.TEXT
        }
    }

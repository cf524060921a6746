package app.backup

import app.navigation.VideoPlayerRoutes
import app.analytics2.AnalyticsFacade
import com.syrono.ai.keyboard.FlorisImeService
import overlay.InputMode

    internal class AccessibilityVideoPromptCoroutine(private val service: FlorisImeService) {
        suspend fun run() {
            val service = service
            // The view is logged with source clever_reply_icon before the accessibility guide
            // video opens.
            Analytics.logEventWithParam(
                "source",
                "clever_reply_icon",
                AnalyticsFacade,
                "viewed_accessibility_video_player",
            )
            FlorisImeService.openRoute(VideoPlayerRoutes.videoPlayer("accessibility_permission_guide"))
            // Input goes back to text mode after the video route opens.
            service.getKeyboardManager().getActiveState().setInputMode(InputMode.TEXT)
        }
    }

package app.backup

import app.analytics2.ServerAnalytics
import app.voice.VoiceClipUtils
import app.voice.scheduleKeptClipCleanup
import com.syrono.ai.keyboard.App
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Background startup work: cleans the cache directory, schedules clip cleanup, initialises
 * analytics and prepares server analytics. Failures are reported to Crashlytics.
 */
class CacheCleanupTask(private val app: App) {
    operator fun invoke() {
        try {
            // A null cache directory skips the clip cleanup.
            app.cacheDir?.let { VoiceClipUtils.cleanupStaleVoiceClips(it) }
            // A scheduling failure is swallowed here so that analytics setup below still runs.
            runCatching { scheduleKeptClipCleanup(app) }
            App.initAnalytics(app)
            (app.serverAnalytics.value as ServerAnalytics).apply {
                registerSignInListener()
                processQueue()
            }
        } catch (e: Exception) {
            // Reporting can itself fail; that failure is ignored so this method does not rethrow.
            try {
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (crashlyticsException: Exception) {
            }
        }
    }
}

/*
 * On USER_UNLOCKED, unregisters itself, posts an AppRunnable to the main handler, and clears the
 * autocorrect and pack backoffs.
 */
package app.backup

import timber.log.Timber
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.spelling.AutocorrectAdaptiveLevel
import app.spelling.PackManager
import com.syrono.ai.keyboard.App

class UserUnlockReceiver(private val app: App) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != "android.intent.action.USER_UNLOCKED") return
        try {
            // A failure here is only logged, so the posted task and the backoff resets still run.
            app.unregisterReceiver(this)
        } catch (e: Exception) {
            Timber.e(e.toString())
        }
        App.Companion.getMainHandler(app).post(AppRunnable(app, 1))
        AutocorrectAdaptiveLevel.clearBackoff()
        PackManager.resetEnsureBackoff()
    }
}

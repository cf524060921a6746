package app.navigation

import android.content.Context
import android.content.Intent
import android.os.SystemClock

/**
 * One step of [ActivityPoller.postPoll]: once [isDone] holds for [app] (the user granted what the
 * settings screen was opened for) it brings the app back to the front; until then it checks again
 * every 400 ms, and gives up at [deadline] (uptime millis).
 */
class GrantPollRunnable(
    private val isDone: (Context) -> Boolean,
    private val app: Context,
    private val deadline: Long,
) : Runnable {
    override fun run() {
        if (ActivityPoller.getPendingPoll() !== this) return
        if (isDone(app)) {
            ActivityPoller.clearPendingPoll()
            app.packageManager.getLaunchIntentForPackage(app.packageName)?.let { launch ->
                ActivityPoller.startActivityFromContext(app, launch.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
            }
        } else if (SystemClock.uptimeMillis() < deadline) {
            ActivityPoller.getMainHandler().postDelayed(this, 400L)
        } else {
            ActivityPoller.clearPendingPoll()
        }
    }
}

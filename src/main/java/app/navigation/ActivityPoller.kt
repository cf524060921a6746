package app.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Starts activities from any [Context] and polls a condition on the main thread until it holds
 * or a deadline passes.
 */
object ActivityPoller {
    /**
     * Bound to the main looper, so every poll runs on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var pendingPoll: Runnable? = null

    /**
 * Starts [intent] from the nearest [Activity] in the context chain with
 * [Intent.FLAG_ACTIVITY_NEW_TASK] cleared; without an [Activity], starts it from [context]
 * with that flag added.
 */
    fun startActivityFromContext(context: Context, intent: Intent) {
        val activity = generateSequence(context) { c -> (c as? ContextWrapper)?.baseContext }
            .filterIsInstance<Activity>()
            .firstOrNull()
        if (activity != null) {
            val h = Intent(intent)
            // From an Activity the new-task flag is cleared, so the launch stays in that
            // activity's task. A non-Activity context needs the flag to start an activity at all.
            h.flags = h.flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
            activity.startActivity(h)
        } else {
            context.startActivity(Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
 * Returns at once if [check] already holds for the application context; otherwise cancels any
 * pending poll and schedules a new one that runs until [check] holds or three minutes pass.
 */
    fun postPoll(context: Context, check: (Context) -> Boolean) {
        // The poll keeps only the application context, never the caller's context.
        val app = context.applicationContext!!
        if (check(app)) return
        // At most one poll is pending, and a new request replaces the old one.
        cancelPendingPoll()
        // Uptime clock; 180_000 ms is three minutes, not counting deep sleep.
        val deadline = SystemClock.uptimeMillis() + 180_000L
        pendingPoll = GrantPollRunnable(
            isDone = check,
            app = app,
            deadline = deadline,
        ).also {
            // The immediate check already failed, so the first retry waits 400 ms.
            mainHandler.postDelayed(it, 400L)
        }
    }

    fun getMainHandler(): Handler = mainHandler

    fun getPendingPoll(): Runnable? = pendingPoll

    /**
     * Drops the reference without removing the callback from the handler; cancelPendingPoll does
     * both.
     */
    fun clearPendingPoll() {
        pendingPoll = null
    }

    fun cancelPendingPoll() {
        pendingPoll?.let { mainHandler.removeCallbacks(it) }
        pendingPoll = null
    }
}

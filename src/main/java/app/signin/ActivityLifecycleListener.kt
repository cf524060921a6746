/*
 * Filters app-wide activity callbacks down to the host activity of one sign-in attempt, picked out
 * by seq and flow, and relays its create, pause, resume and destroy events to the tracker tagged
 * with that seq.
 */
package app.signin

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Forwards lifecycle events to outer only for activities that isHostActivity accepts for this
 * seq and flow; started, stopped and save-state events are ignored.
 */
class ActivityLifecycleListener(
    private val outer: SignInTracker,
    private val seq: Int,
    private val flow: String,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (outer.isHostActivity(seq, flow, activity)) outer.onHostCreated(seq)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {
        if (outer.isHostActivity(seq, flow, activity)) {
            // Reads isFinishing and isChangingConfigurations at the moment of pausing and hands
            // both to the tracker together with the activity.
            outer.onHostResumed(seq, activity, activity.isFinishing, activity.isChangingConfigurations)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Each resume of a matching activity asks the tracker to watch its focus, so a host
        // resumed several times is handed over several times.
        if (outer.isHostActivity(seq, flow, activity)) outer.watchFocus(activity, seq)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (outer.isHostActivity(seq, flow, activity)) {
            // On destroy the configuration-change flag is the only detail passed on; seq ties the
            // event to this listener's attempt.
            outer.onHostClosed(seq, activity.isChangingConfigurations)
        }
    }
}

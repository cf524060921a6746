package app.subscription

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.PowerManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Receives lifecycle callbacks from the application and sets shared flags
 * when the watched activity is paused, stopped or destroyed.
 *
 * @param activity activity to observe.
 * @param powerManager optional means of checking whether the display is in
 *                     interactive mode during pause events.
 * @param messageDisplayed flag set when the watched activity pauses and the
 *                         display is interactive or no power manager is given.
 * @param hostStopped flag set when the watched activity is stopped.
 * @param hostRecreated flag set when the watched activity is destroyed while
 *                      changing configurations.
 * @param application application that forwards lifecycle events to this
 *                    observer and is used to unregister it once the watched
 *                    activity is destroyed.
 */
internal class ActivityLifecycleObserver(
    private val activity: Activity,
    private val powerManager: PowerManager?,
    private val messageDisplayed: AtomicBoolean,
    private val hostStopped: AtomicBoolean,
    private val hostRecreated: AtomicBoolean,
    private val application: Application,
) : Application.ActivityLifecycleCallbacks {
    /**
     * No-op overrides that the callbacks interface requires. Only pause, stop and destroy of the
     * watched activity matter.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        // Identity check, because the application reports lifecycle events for every activity.
        if (activity === this.activity) {
            hostStopped.set(true)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * The flags are only ever set to `true` here. Clearing them is left to whoever owns them.
     */
    override fun onActivityPaused(activity: Activity) {
        if (activity !== this.activity) return
        val powerManager = this.powerManager
        // With no power manager the display counts as awake, so every pause sets
        // `messageDisplayed`.
        val displaySleeping = powerManager != null && !powerManager.isInteractive
        // A pause caused by the screen turning off does not count as the message being shown.
        if (!displaySleeping) {
            messageDisplayed.set(true)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity === this.activity) {
            // Rotation and other configuration changes destroy the activity, but the host is
            // recreated rather than gone.
            if (activity.isChangingConfigurations) {
                hostRecreated.set(true)
            }

            // Unregisters on any destroy of the watched activity, including a config change, so a
            // recreated instance is not observed. Errors from unregistering are swallowed.
            runCatching {
                application.unregisterActivityLifecycleCallbacks(this)
            }
        }
    }
}

/*
 * Keeps a weak reference to the most recently resumed activity through setResumedActivity. On
 * pause, it clears that reference only when the paused activity is the one held. The other
 * lifecycle callbacks do nothing.
 */
package editor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
	override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
	}

	override fun onActivityStarted(activity: Activity) {
	}

	override fun onActivityResumed(activity: Activity) {
		setResumedActivity(WeakReference<Activity>(activity))
	}

	override fun onActivityPaused(activity: Activity) {
		val ref: WeakReference<Activity>? = resumedActivity()
		// The identity check stops a late pause of an older activity from clearing a newer one
		// that has already resumed.
		if (ref?.get() === activity) {
			setResumedActivity(null)
		}
	}

	override fun onActivityStopped(activity: Activity) {
	}

	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
	}

	override fun onActivityDestroyed(activity: Activity) {
	}
}

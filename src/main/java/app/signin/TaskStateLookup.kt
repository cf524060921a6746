package app.signin

import android.app.Activity
import android.app.ActivityManager
import android.os.Build

/**
 * Reports the top activity and visibility of the caller's own task; any failure or a missing
 * task yields an empty result.
 */
object TaskStateLookup : (Activity) -> GoogleSignInTask {
    override fun invoke(activity: Activity): GoogleSignInTask {
        return try {
            val am = activity.getSystemService(ActivityManager::class.java)
                ?: return GoogleSignInTask(null, null)
            val myTaskId = activity.taskId
            // Only the caller's own task matches; with no match the result is empty.
            val entry = am.appTasks.map { it.taskInfo }.firstOrNull { info ->
                (if (Build.VERSION.SDK_INT >= 29) info.taskId else info.id) == myTaskId
            }
            if (entry == null) GoogleSignInTask(null, null) else GoogleSignInTask(
                entry.topActivity?.className,
                if (Build.VERSION.SDK_INT >= 32) entry.isVisible else null,
            )
        } catch (t: Throwable) {
            GoogleSignInTask(null, null)
        }
    }
}

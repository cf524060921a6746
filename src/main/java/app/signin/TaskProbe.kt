package app.signin

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build

/** What SignInTracker sees of an activity's task: the class name of its top activity and, where the system tells, whether the task is visible. */
data class TaskState(val top: String?, val visible: Boolean?)

/** Reads the [TaskState] of the task that holds an activity. */
object TaskProbe : (Activity) -> TaskState {
    override fun invoke(activity: Activity): TaskState {
        val info = runCatching {
            (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks
                .map { it.taskInfo }
                .firstOrNull { it.taskId == activity.taskId }
        }.getOrNull() ?: return TaskState(null, null)
        val visible = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) info.isVisible else null
        return TaskState(info.topActivity?.className, visible)
    }
}

/** Which Google sign-in surface a request uses: the system's credential sheet (Android 14+), Play services' one, or the legacy account picker. */
object SignInModeSelector {
    fun resolveSignInMode(sdkInt: Int, flow: String): String = when {
        flow != "credential_manager" -> "legacy_picker"
        sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> "system"
        else -> "play_services"
    }
}

/** An activity of the sign-in hosts that run in the app's own task (Credential Manager, Google's sign-in hub). */
internal fun isInternalAuthActivity(className: String): Boolean =
    className.startsWith("androidx.credentials.") ||
        className.startsWith("com.google.android.gms.auth.api.signin.internal.") ||
        className == "com.google.android.gms.common.api.GoogleApiActivity"

/** An activity of this app. */
internal fun isOwnActivity(className: String): Boolean = className.startsWith("com.syrono.ai.keyboard.")

package app.signin

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser

/**
 * Reloads [user] through the owning [AuthRepository] and reports completion.
 */
class ReloadUserCoroutine(
    private val outer: AuthRepository,
    private val user: FirebaseUser,
) {
    suspend fun reloadUser(): Boolean {
        val task: Task<Void> = user.reload()
        outer.dispatchCall(task)
        // Always returns true: the reload task goes to dispatchCall and is not awaited here.
        return true
    }
}

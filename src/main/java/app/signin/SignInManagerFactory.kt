/*
 * Builds AccountSignOutManager instances and makes sure only one reactivation job runs for each
 * Firebase uid. getSignInJob works under a lock. It returns the recorded Deferred when the current
 * uid matches the recorded one. Otherwise it starts a new async on the app scope, which builds a
 * manager and calls resetBlockingState.
 */
package app.signin

import android.content.Context
import app.backup.AppResolver
import app.compose.util.ComposeHelpers
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.async

internal object SignInManagerFactory {
    /** 创建 AccountSignOutManager 实例 */
    fun create(context: Context): AccountSignOutManager {
        val prefs by ComposeHelpers.getCachedFactory()
        return AccountSignOutManager(
            prefs = prefs,
            apiService = AppResolver.lazyApiRepository(context).value,
            onboardingPrefs = AppResolver.lazyOnboardingPrefs(context.applicationContext).value,
            promptSyncer = AppResolver.lazyPromptSyncer(context).value,
            searchHistoryRepository =
                AppResolver.resolveApp(context.applicationContext).lazySearchHistoryRepository().value,
            richMediaRepository = AppResolver.resolveApp(context.applicationContext).lazyRichMediaRepository().value,
        )
    }

    /** 当前的重激活任务及其对应的 uid。 */
    private var reactivateJob: kotlinx.coroutines.Deferred<Unit>? = null
    private var reactivateUid: String? = null
    private val reactivateLock = Any()
    private val reactivateScope = App.appScope

    /**
     * 返回当前 Firebase uid 对应的重激活任务：uid 与上次记录的一致则复用，否则启动新任务。
     */
    fun getSignInJob(context: Context): kotlinx.coroutines.Deferred<Unit> =
        synchronized(reactivateLock) {
            val uid = FirebaseAuth.getInstance().currentUser?.uid
            // Reuse needs a non-null recorded uid, so while no user is signed in, every call
            // starts a fresh job.
            reactivateJob?.takeIf { reactivateUid != null && reactivateUid == uid } ?: run {
                val job =
                    reactivateScope.async {
                        // The application context is passed so the long-lived scope does not keep
                        // the caller's context.
                        create(context.applicationContext).resetBlockingState()
                    }
                reactivateJob = job
                reactivateUid = uid
                // The slot is cleared only if it still holds this job, so an older job finishing
                // cannot drop a newer one. The next call then starts a new job even for the same
                // uid.
                job.invokeOnCompletion { if (reactivateJob === job) reactivateJob = null }
                job
            }
        }
}

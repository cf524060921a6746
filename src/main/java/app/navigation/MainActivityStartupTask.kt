package app.navigation

import app.signin.ClearBusyFlag
import com.syrono.ai.keyboard.usecases.AppLaunchSyncer
import com.syrono.ai.keyboard.app.MainActivity
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class MainActivityStartupTask(private val context: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The sync runs in the calling coroutine, and scope is unused.
        val syncer = AppLaunchSyncer(context)
        syncer.execute()
        // Once the user is signed in, the attribution ids go to the server; one sync at a time.
        if (AppLaunchSyncer.attributionSyncRunning.compareAndSet(false, true)) {
            try { ClearBusyFlag(syncer).run() } catch (e: Exception) { Timber.w("attribution: launch sync crashed: ${e.message}") }
        }
    }
}

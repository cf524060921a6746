package app.navigation

import com.syrono.ai.keyboard.usecases.AppLaunchSyncer
import com.syrono.ai.keyboard.app.MainActivity
import kotlinx.coroutines.CoroutineScope

internal class MainActivityStartupTask(private val context: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The sync runs in the calling coroutine, and scope is unused.
        AppLaunchSyncer(context).execute()
    }
}

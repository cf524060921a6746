package app.sync2

import app.signin2.CallbackDispatcher
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class SettingsFetchCoroutine(
    private val cloudSyncManager: CloudSyncManager,
    private val items: List<OnboardingStep>,
    private val settingsChoice: SettingsChoice,
) {
    suspend fun fetch(
        scope: CoroutineScope
    ){
        // The caller's Job identifies this run and is compared with screenRun before publishing.
        val task = scope.coroutineContext[Job]
        val state: ItemProvider = try {
            val outcome =
                cloudSyncManager.runSync(items, settingsChoice, report = { CallbackDispatcher(16, cloudSyncManager, task).invoke(it) })
            FinishedState(items = items, result = outcome, error = null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FinishedState(items = items, result = null, error = e)
        }
        // Only publish the result if this run is still the current one.
        if (cloudSyncManager.screenRun === task) {
            cloudSyncManager._runState.value = state
        }

    }
}

package app.sync2

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class SettingsFetchCoroutine(
    private val cloudSyncManager: CloudSyncManager,
    private val items: List<OnboardingStep>,
    private val settingsChoice: SettingsChoice?,
) {
    suspend fun fetch(
        scope: CoroutineScope
    ){
        // The caller's Job identifies this run and is compared with screenRun before publishing.
        val task = scope.coroutineContext[Job]
        val state: ItemProvider = try {
            val outcome =
                cloudSyncManager.runSync(items, settingsChoice, reportBuCacheErrors = true, report = { progress -> recordProgress(progress, task) })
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

    /** Records one item's progress in the running state, while [task] is still the screen's run. */
    private fun recordProgress(progress: ItemProgress, task: Job?) {
        if (cloudSyncManager.screenRun !== task) return
        val state = cloudSyncManager._runState
        // Retries until no concurrent writer changed the value between the read and the compare-and-set.
        do {
            val oldState = state.value
            val newState = if (oldState is RunningState) oldState.copy(progress = oldState.progress + (progress.item to progress)) else oldState
        } while (!state.compareAndSet(oldState, newState))
    }
}

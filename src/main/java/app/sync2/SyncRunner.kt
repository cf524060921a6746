package app.sync2

import app.analytics2.AnalyticsFacade
import com.syrono.ai.keyboard.sync.CloudSyncManager.ItemTimedOutException
import com.syrono.ai.keyboard.sync.CloudSyncManager.SettingsChoiceNeededException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope

/**
 * One sync run over [items], one step after another in the order given. Each step reports RUNNING
 * (with its restore phase) and then DONE or FAILED; a failed step does not stop the ones after it.
 */
internal class SyncRunner(private val manager: CloudSyncManager) {

    suspend fun run(
        items: List<OnboardingStep>,
        chosenUri: SettingsChoice?,
        reportBuCacheErrors: Boolean,
        trigger: String,
        report: (ItemProgress) -> Unit,
    ): RunResult = coroutineScope {
        val info = SyncClientInfo(manager.context, DriveSyncClient(manager.context))
        val summaries = LinkedHashMap<OnboardingStep, ItemSummary>()
        val failures = LinkedHashMap<OnboardingStep, Throwable>()
        for (item in items) {
            val onProgress: (RestoreState) -> Unit = { report(ItemProgress(item, StepState.RUNNING, it)) }
            report(ItemProgress(item, StepState.RUNNING, null))
            try {
                summaries[item] = when (item) {
                    OnboardingStep.DICTIONARY -> CloudSyncManager.runWithTimeout(
                        manager,
                        StepLauncher({ progress -> report(progress as ItemProgress) }, item, 0),
                    )
                    OnboardingStep.CLIPBOARD -> ClipboardSyncCoroutine(onProgress, ClipImageSyncer(info)).run(this)
                    OnboardingStep.THEMES -> ThemeSyncer(info).run(onProgress)
                    OnboardingStep.SETTINGS ->
                        CloudSyncRunner(onProgress, SettingsSyncer(info, manager.prefs), chosenUri).invoke()
                }
                report(ItemProgress(item, StepState.DONE, null))
            } catch (e: TimeoutCancellationException) {
                failures[item] = ItemTimedOutException(item, e)
                report(ItemProgress(item, StepState.FAILED, null))
            } catch (e: CancellationException) {
                throw e
            } catch (e: SettingsChoiceNeededException) {
                // Ends the run: the screen offers the settings choice, then starts it again.
                throw e
            } catch (e: Exception) {
                failures[item] = e
                report(ItemProgress(item, StepState.FAILED, null))
                AnalyticsFacade.trackEvent(
                    "cloud_sync_item_failed",
                    mapOf("item" to item.name.lowercase(), "trigger" to trigger) + ApiErrors.buildErrorMap(e),
                )
            }
        }
        val result = RunResult(summaries, failures)
        if (result.isSuccess) {
            manager.prefs.lastSyncedAt = System.currentTimeMillis()
            manager.prefs.lastError = null
            manager.prefs.lastErrorDriveFull = false
        } else if (reportBuCacheErrors) {
            // The first failure is what the sync screen shows.
            val error = failures.values.first()
            manager.prefs.lastError = ApiErrors.buildErrorMap(error)["error"]
            manager.prefs.lastErrorDriveFull = ApiErrors.findErrorReason(error) == "storageQuotaExceeded"
        }
        AnalyticsFacade.trackEvent(
            "cloud_sync_run_complete",
            mapOf(
                "trigger" to trigger,
                "items" to items.joinToString(",") { it.name.lowercase() },
                "failed" to failures.keys.joinToString(",") { it.name.lowercase() },
            ),
        )
        result
    }
}

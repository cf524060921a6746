/*
 * Records a view of the AI task screen, marks it as seen in preferences, then loads prompts into
 * the given state on the IO dispatcher. Loading is delegated to LoadPromptsCollector, and failures
 * are reported to analytics and Crashlytics rather than thrown into the scope.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

fun trackAndLoadPrompts(
    scope: CoroutineScope,
    prompts: MutableState<List<PromptEntity>>,
    prefs: CachedPreferenceModel<AppPrefs>,
    promptRepository: Lazy<PromptRepository>
) {
    Analytics.track("viewed_ai_task_screen", null)
    val appPrefs by prefs
    appPrefs.aiTask.isSeenAlready.set(true, true)
    // The repository is resolved here, on the caller's thread, before the IO coroutine starts.
    val repository = promptRepository.value
    // The collection runs as a child inside runCatching, so a failure while loading reaches
    // onFailure.
    scope.launch(Dispatchers.IO) {
        runCatching {
            coroutineScope { LoadPromptsCollector(repository, this, prompts).collectPrompts() }
        }.onFailure {
            // Cancellation is rethrown so the coroutine still stops when its scope is cancelled,
            // rather than being logged as an error.
            if (it is CancellationException) throw it
            Analytics.track("Error", mapOf("message" to (it.message ?: ""), "type" to "loadPrompts"))
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }
}

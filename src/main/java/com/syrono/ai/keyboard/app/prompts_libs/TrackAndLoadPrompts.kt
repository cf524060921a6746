package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
    // The Lazy is resolved here on the calling thread, before the coroutine starts.
    val repository = promptRepository.value
    // runCatching wraps only the launch call, so exceptions thrown later inside loadPrompts on the
    // IO dispatcher never reach onFailure.
    runCatching {
        scope.launch(Dispatchers.IO) {
            LoadPromptsCollector(repository, scope, prompts).collectPrompts()
        }
    }.onFailure {
        // A null message is sent as an empty string.
        Analytics.track("Error", mapOf("message" to (it.message ?: ""), "type" to "loadPrompts"))
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}

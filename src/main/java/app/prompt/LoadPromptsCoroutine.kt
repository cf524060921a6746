/*
 * Starts a background load of merged prompts into shared Compose state. Failures are reported to
 * analytics and Crashlytics instead of being propagated.
 */
package app.prompt

import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.navigation.AppPrefs
import app.repository.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun loadPromptsCoroutine(scope: CoroutineScope, prompts: MutableState<List<PromptEntity>>, prefs: AppPrefs, promptRepository: Lazy<PromptRepository>) {
    prefs.advanced.merging_prompts.set(true, true)
    // The lazy repository is resolved on the caller's thread, before the IO work starts.
    val repository = promptRepository.value
    // Launches and returns at once, so callers do not wait for the prompts to arrive.
    scope.launch(Dispatchers.IO) {
        try {
            prompts.value = repository.loadMergedPrompts(scope)
        } catch (e: Throwable) {
            // Cancellation is rethrown so the scope can cancel normally. On any other error the
            // prompts keep their previous value.
            if (e is CancellationException) throw e
            AnalyticsFacade.logEvent(
                "Error",
                mapOf("message" to (e.message ?: ""), "type" to "loadPrompts"),
            )
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}

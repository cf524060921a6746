/*
 * Prepares the add-prompts screen on entry: it records a view event, marks the screen as seen in
 * preferences, then starts prompt loading and two entry animations. Loading is launched on the IO
 * dispatcher in the passed coroutineScope, while both animations are children of the receiver
 * scope. The function therefore returns without waiting for any of them. Load failures other than
 * cancellation are sent to analytics and Crashlytics instead of propagating.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

import app.settings.animateOffsetX
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Initial setup when entering the add prompts screen.
 * Loads prompts and starts entry animations.
 *
 * @param promptRepository Repository for prompt data access.
 */
suspend fun CoroutineScope.onEnterLoadPrompts(
        coroutineScope: CoroutineScope,
        prompts: MutableState<List<PromptEntity>>,
        prefs: CachedPreferenceModel<AppPrefs>,
        promptRepository : Lazy<PromptRepository>,
        offsetX: Animatable<Float, AnimationVector1D>,
        alpha: Animatable<Float, AnimationVector1D>

) {

    Analytics.track("viewed_add_ai_task_screen", null)
    val appPrefs by prefs
    appPrefs.aiTask.isSeenAlready.set(true)

    coroutineScope.launch(Dispatchers.IO) {
        val runCatching = runCatching {
            // The collection runs as a child here, so a failure while loading reaches onFailure.
            kotlinx.coroutines.coroutineScope {
                LoadPromptsCollector(
                    promptRepository = promptRepository.value,
                    coroutineScope = this,
                    prompts
                ).collectPrompts()
            }
        }
        // Cancellation is rethrown so that cancelling the launching scope still stops this
        // coroutine instead of being logged as an error.
        runCatching.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            // A null message is sent as an empty string so the event map holds only non-null
            // values.
            Analytics.track("Error", mapOf("message" to (throwable.message ?: ""), "type" to "loadPrompts"))
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }
    launch {
        offsetX.animateOffsetX()
    }
    launch {
        alphaFadeIn(alpha)
    }



}

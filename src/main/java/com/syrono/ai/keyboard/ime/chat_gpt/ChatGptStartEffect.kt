/*
 * Logs that the chat screen was opened, then starts a background collection of every stored
 * prompt. Opening from notes logs one event, while the keyboard path logs a screen view plus an
 * event with the current input package, or "unknown" when there is none. The prompt flow is
 * collected in the given scope through collectLatestIn, and each emission goes to promptCollector
 * with the prompt list, default prompt, selection, refresh flag and preferences.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.runtime.MutableState

import coil.util.collectLatestIn

import com.syrono.ai.keyboard.analytics.Analytics
import editor.KeyboardTextEditor
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun chatGptStartEffect(
    isFromNotes: Boolean,
    editorInstance: Lazy<KeyboardTextEditor>,
    scope: CoroutineScope,
    promptRepository: Lazy<PromptRepository>,
    prompts: MutableState<List<PromptEntity>>,
    chatGptPrompt: PromptEntity,
    selectedPrompt: MutableState<PromptEntity?>,
    refresh: MutableState<Boolean>,
    prefs: CachedPreferenceModel
) {
    if (isFromNotes) {
        Analytics.track("viewed_chat_gpt_from_notes", null)
    } else {
        Analytics.trackScreen("chat_gpt")
        Analytics.track(
            "viewed_chat_gpt_smartbar",
            mapOf("active_app" to (editorInstance.value.currentInputPackageId ?: "unknown"))
        )
    }
    // runCatching covers only the launch call; an exception thrown later inside the launched
    // coroutine is not caught or recorded by this block.
    runCatching {
        // This returns as soon as the coroutine is launched, without waiting for any prompts to
        // arrive.
        scope.launch(Dispatchers.IO) {
            promptRepository.value.getAllPrompts().collectLatestIn(
                scope,
                promptCollector(
                    prompts,
                    chatGptPrompt,
                    selectedPrompt,
                    refresh,
                    prefs
                )
            )
        }
    }.onFailure {
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}

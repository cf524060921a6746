/*
 * Rebuilds the prompt list for the ChatGPT view from the given prompts. It keeps only those marked
 * as added to the keyboard, in their original order, and puts the ChatGPT prompt last. On the
 * first fill, when the list was empty before the call, it also restores the selected prompt from a
 * saved id and flips refresh.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

import java.util.ArrayList

suspend fun updateChatGptPrompts(
    prompts: MutableState<List<PromptEntity>>,
    chatGptPrompt: PromptEntity,
    selectedPrompt: MutableState<PromptEntity?>,
    refresh: MutableState<Boolean>,
    promptsFromApi: List<PromptEntity>,
    prefs: CachedPreferenceModel<AppPrefs>
) {
    // This is read before prompts is overwritten; after the call the list is never empty, because
    // the ChatGPT prompt is always appended.
    var promptsEmpty = prompts.value.isEmpty()
    var chatGptPrompts = listOf(chatGptPrompt)
    var addedPrompts = ArrayList<PromptEntity>()
    var iterator = promptsFromApi.iterator()
    while (iterator.hasNext()) {
        var next = iterator.next()
        if (next.isAddedToKeyboard) addedPrompts.add(next)
    }
    prompts.value = addedPrompts + chatGptPrompts
    if (promptsEmpty) {
        // Restore the previously selected prompt, falling back to the ChatGPT prompt
        val appPrefs by prefs
        var anchorId = appPrefs.chatGpt.lastPickedAiAssistance.get()
        var found: PromptEntity? = null
        var candidates = prompts.value.iterator()
        while (candidates.hasNext()) {
            var candidate = candidates.next()
            if (candidate.id == anchorId) {
                found = candidate
                break
            }
        }
        // Only the first prompt whose id matches is taken; if the saved id matches none of them,
        // selection falls back to chatGptPrompt.
        selectedPrompt.value = found ?: chatGptPrompt
        refresh.value = !refresh.value
    }
}

/*
 * Builds a no-argument click handler whose action, and how it reads its three untyped constructor
 * values, are chosen by an integer case number. Case 0 logs an AI-task click with the active app
 * name and passes the prompt to a callback. Case 1 deletes a grammar profile from the JSON list
 * kept in preferences and shows a toast. Case 2 applies a subtype preset to an editor state and
 * sets a picker flag to false. Any other number logs a prompt click and runs prompt-list
 * navigation in a coroutine. Each cast must match its case, or invoke throws a ClassCastException.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.home.ai_settings.parseGrammarProfilesSafely
import com.syrono.ai.keyboard.app.home.localization.SubtypeEditorState
import com.syrono.ai.keyboard.app.prompts_libs.listPromptsScreenAction
import com.syrono.ai.keyboard.ime.core.SubtypePreset
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.google.gson.Gson
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChatGptClickAction(
    private val item: Any,
    private val activeApp: Any,
    private val onSelectPrompt: Any,
    private val classId: Int
) : (() -> Unit) {
    override fun invoke() {
        // Any id other than 0, 1 or 2, negatives included, takes the navigation branch.
        when (classId) {
            0 -> {
                val prompt: PromptEntity = item as PromptEntity
                Analytics.track(
                    "clicked_ai_task_on_chat_gpt_smartbar",
                    mapOf(
                        "ai_task_id" to prompt.id,
                        "ai_task_name" to prompt.name,
                        "ai_task_category" to prompt.category,
                        "active_app" to (activeApp as String)
                    )
                )
                (onSelectPrompt as (PromptEntity) -> Unit).invoke(prompt)
            }
            1 -> {
                val profile: GrammarProfile = item as GrammarProfile
                Analytics.track(
                    "remove_grammar_profile",
                    mapOf("name" to profile.name)
                )
                val profileId = profile.id
                // delete profile from stored list
                val prefs by (onSelectPrompt as CachedPreferenceModel<AppPrefs>)
                val current = parseGrammarProfilesSafely(
                    prefs.chatGpt.customGrammarProfile.get()
                )
                // Every stored entry with this id is dropped, so duplicates go together; if none
                // match, the same list is written back unchanged.
                val updated = current.filter { it.id != profileId }
                val json = Gson().toJson(updated)
                // The whole filtered list replaces the stored string, so later reads parse the
                // shortened list.
                prefs.chatGpt.customGrammarProfile.set(json)
                // Here activeApp is the Context, and the smart cast from the first cast lets
                // getString be called on it directly.
                Toast.makeText(activeApp as Context, activeApp.getString(R.string.delete_success), Toast.LENGTH_SHORT).show()
            }
            2 -> {
                val preset = activeApp as SubtypePreset
                val nerdSubtype = preset.toSubtype()
                val editor = item as SubtypeEditorState
                editor.applySubtype(nerdSubtype)
                val exitPresetPicker = onSelectPrompt as MutableState<Boolean>
                // The flag is set to false only after applySubtype has run, so whatever observes
                // this state sees the new subtype already applied.
                exitPresetPicker.value = false
            }
            else -> {
                val prompt: PromptEntity = item as PromptEntity
                Analytics.track(
                    "clicked_ai_task",
                    mapOf(
                        "prompt_id" to prompt.id,
                        "prompt_name" to prompt.name,
                        "prompt_category" to prompt.category
                    )
                )
                val navController = onSelectPrompt as NavHostController
                val scope = activeApp as CoroutineScope
                // Navigation runs in a coroutine on the given scope, so invoke returns before it
                // finishes.
                scope.launch {
                    listPromptsScreenAction(
                        navController,
                        prompt
                    )
                }
            }
        }
    }
}

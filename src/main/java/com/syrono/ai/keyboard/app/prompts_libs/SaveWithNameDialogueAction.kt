/*
 * Handles confirmation of the name-and-save dialog: when invoked, it raises the in-app rating
 * score, sends a create_ai_tasks analytics event, and then hands the prompt states to createPrompt
 * on an IO coroutine. The score and analytics steps run synchronously before the launch, so they
 * happen even if the later save fails.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.usecases.InAppRatingManager

import kotlin.Lazy
import kotlin.collections.mapOf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements () -> Unit so an instance can be passed directly wherever a click lambda is expected.
 */
class SaveWithNameDialogueAction(private val isEdit: Boolean, private val isAddToKeyboard: Boolean,
                                private val selectedPromptFromLibrary: MutableState<PromptLibrary?>,
                                private val coroutineScope: CoroutineScope,
                                private val inAppRatingManager: Lazy<InAppRatingManager>,
                                private val name: MutableState<String>,
                                private val prompt: MutableState<String>,
                                private val prompts: MutableState<MutableMap<String, Prompts>>,
                                private val context: Context,
private val promptRepository: Lazy<PromptRepository>,
private val navController: NavHostController): () -> Unit   {
    override fun invoke() {
        inAppRatingManager.value.updateScore(20, true)

        // Yields the string "true" when a library prompt is selected and "false" otherwise.
        val cal = (if (selectedPromptFromLibrary.value != null) true else false)
            .toString()

        Analytics.track(
            "create_ai_tasks", mapOf(
                "is_edit" to isEdit.toString(),
                "name" to name.value,
                "prompt" to prompt.value,
                "add_to_keyboard" to isAddToKeyboard,
                "is_from_library" to cal
            )
        )

        // createPrompt receives the state holders rather than their values, so it reads name and
        // prompt as they stand when the coroutine runs, which may differ from what was logged
        // above.
        coroutineScope.launch(Dispatchers.IO) {
            createPrompt(
                isEdit,
                prompts,
                isAddToKeyboard,
                selectedPromptFromLibrary,
                context,
                promptRepository,
                name,
                prompt,
                navController
            )
        }

    }
}

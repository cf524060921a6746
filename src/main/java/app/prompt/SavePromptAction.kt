/*
 * Stores the prompt being edited or created, then leaves the screen. An edit of a loaded prompt
 * saves a copy carrying the new name, text and keyboard flag. Otherwise a new entity is built
 * under idToCreate, borrowing icon and description from any library pick. Both paths pass true as
 * updatePrompt's second argument. After storing, the screen's entry is popped on the main
 * dispatcher.
 */
package app.prompt

import android.content.Context
import androidx.compose.runtime.MutableState
import app.backup.StringResources
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.sync.PromptSyncer
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun savePromptAction(
    isEdit: Boolean,
    selectedPrompt: MutableState<PromptEntity?>,
    prompt: String,
    isAddToKeyboard: Boolean,
    idToCreate: String,
    selectedPromptFromLibrary: PromptEntity?,
    stringContext: Context,
    promptRepository: Lazy<PromptSyncer>,
    name: MutableState<String>,
    navController: NavHostController,
    ownEntry: NavBackStackEntry?,
    saving: MutableState<Boolean>
) {
    // The saving flag is only reset when storing the prompt fails; on success the screen is left.
    var saved = false
    try {
        // isEdit alone does not choose this path. If the selected prompt is still null, the else
        // branch creates a new prompt under idToCreate.
        if (isEdit && selectedPrompt.value != null) {
            promptRepository.value.updatePrompt(
                selectedPrompt.value!!.copy(
                    name = name.value,
                    prompt = prompt,
                    isAddedToKeyboard = isAddToKeyboard,
                ), true
            )
        } else {
            // The entity is built positionally. Apart from the name, text, icon, description,
            // keyboard flag and one localized string, every field gets a fixed value.
            promptRepository.value.updatePrompt(
                PromptEntity(
                    idToCreate,
                    name.value,
                    prompt,
                    selectedPromptFromLibrary?.icon,
                    selectedPromptFromLibrary?.description,
                    true,
                    isAddToKeyboard,
                    stringContext.getString(StringResources.enter_your_input_here),
                    "",
                    true,
                    false,
                    10,
                    false,
                    false,
                ), true
            )
        }
        // The flag is set before navigating, so an exception thrown while popping leaves saving
        // true.
        saved = true

        // Run this on main thread
        withContext(Dispatchers.Main) {
            popOwnEntryAction(navController, ownEntry)
        }
    } finally {
        if (!saved) {
            saving.value = false
        }
    }
}

/**
 * A custom prompt in either of these categories keeps its own hint in resolveHint instead of
 * showing the selected category.
 */
internal const val categoryGrammar = "custom_grammar_profile"

internal const val categoryWordToneEditor = "custom_word_tone"

/*
 * Saves a prompt to the prompt repository, then returns to the previous screen. Editing copies the
 * selected entity with the current name, text and keyboard flag. Creating builds a new entity and
 * attempts a repository sync. The repository work runs in the caller's coroutine scope. Only the
 * navigation step is moved to the main dispatcher.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.tracing.Trace

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.usecases.InAppRatingManager

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

internal fun savePrompt(
  coroutineScope: CoroutineScope,
  navController: NavHostController,
  promptRepositoryDelegate: Lazy<PromptRepository>,
  inAppRatingManagerDelegate: Lazy<InAppRatingManager>,
  isEdit: Boolean,
  selectedPrompt: MutableState<PromptEntity?>,
  promptDelegate: MutableState<String>,
  isAddToKeyboard: Boolean,
  selectedPromptFromLibrary: MutableState<PromptEntity?>,
  context: Context,
  nameDelegate: MutableState<String>
) {
  // The rating score update runs before the coroutine is launched, so it has already happened even
  // if the save later throws.
  inAppRatingManagerDelegate.value.updateScore(20, true)
  coroutineScope.launch {
    // The edit path needs a selected prompt; isEdit with a null selection falls through to
    // creating a new entity.
    if (isEdit && selectedPrompt.value != null) {
      val promptRepository: PromptRepository by promptRepositoryDelegate
      promptRepository
        .addOrReplacePrompt(
          prompt = requireNotNull(selectedPrompt.value).copy(
            prompt = promptDelegate.value,
            isAddedToKeyboard = isAddToKeyboard,
            name = nameDelegate.value,
          )
        )
    } else {
      // A prompt taken from the library keeps the library id as prefix
      val id = selectedPromptFromLibrary.value?.id?.plus(other = UUID.randomUUID())
        ?: UUID.randomUUID().toString()
      val promptRepository: PromptRepository by promptRepositoryDelegate
      promptRepository.addOrReplacePrompt(prompt = PromptEntity(
        id,
        nameDelegate.value,
        promptDelegate.value,
        selectedPromptFromLibrary.value?.icon,
        selectedPromptFromLibrary.value?.description,
        true,
        isAddToKeyboard,
        context.getString(R.string.enter_your_input_here),
        "",
        true,
        false,
        10,
        false,
        false
      ))
      // Only the create path syncs, and a sync failure is only logged, so navigation below still
      // happens.
      try {
        promptRepository.sync()
      } catch (e: Exception) {
        Timber.e("Error syncing AITask in Add Task screen: ${e.message}")
      }
    }
    // The flag reset and the back navigation run on the main dispatcher, after the repository
    // write has returned.
    withContext(Dispatchers.Main) {
      isLandingPageOnPopular = false
      navController.popBackStack()
    }
  }
}

/*
 * Keeps a local prompt store in step with a JSON prompt list read from Firebase Remote Config and
 * exposes the stored prompts as a Flow. Calling getAllPrompts starts a background sync that parses
 * the remote list, copies the user's favorite and keyboard flags onto it from stored rows with the
 * same id, and writes the result back. All writes run on one shared IO coroutine scope.
 */
package tech.syrono.prompt_library.db

import android.content.Context

import com.syrono.ai.keyboard.App
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import tech.syrono.prompt_library.db.internal.PromptDatabase
import tech.syrono.prompt_library.db.internal.PromptEntity

import timber.log.Timber

class PromptRepository(context: App) {
    val context: Context = context
    private val database by lazy { PromptDatabase.getDatabase(context) }
    private val promptDao by lazy { database.PromptDao() }
    /**
     * SupervisorJob keeps one failed sync or insert from cancelling the scope's other jobs.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private suspend fun syncPrompts() {
        // Any exception during the sync is caught here and goes no further, so callers are not
        // told about it.
        runCatching {
            val frcPrompts = getPromptsFromFrc()
            // first() takes only the current snapshot of stored prompts instead of collecting
            // further updates.
            val localPrompts = promptDao.getPrompts().first()
            // Keep the user's favorite and keyboard flags from the stored copy of each prompt.
            val mergedPrompts = frcPrompts.map { promptConfig ->
                val existingPrompt = localPrompts.find { it.id == promptConfig.id }

                // For example, if the remote id 5 has isFavorite false and the stored id 5 has it
                // true, the merged row is true; an id with no stored row keeps the remote flags.
                promptConfig.copy(
                    isFavorite = existingPrompt?.isFavorite ?: promptConfig.isFavorite,
                    isAddedToKeyboard = existingPrompt?.isAddedToKeyboard ?: promptConfig.isAddedToKeyboard,
                    isPopular = promptConfig.isPopular
                )
            }

            // Stored prompts whose id is absent from the remote list are not in mergedPrompts, so
            // this write leaves them out.
            promptDao.insertAll(mergedPrompts)
        }
    }

    private fun getPromptsFromFrc(): List<PromptEntity> {
        var prompts: List<PromptConfig> = emptyList()
        // If reading or parsing fails, the error is logged and prompts stays empty, so the sync
        // has nothing to merge.
        runCatching {
            val promptsJson: String = FirebaseRemoteConfig.getInstance().getString("frc_prompts_list")
            val type = object : TypeToken<List<PromptConfig>>() {}.type
            prompts = Gson().fromJson(promptsJson, type)
        }.onFailure { error ->
            Timber.e(error)
        }

        // Remote entries are always marked isCustom false; a missing isPopular becomes false and a
        // missing popularity becomes 0.
        return prompts.map { promptConfig ->
            PromptEntity(
                id = promptConfig.id,
                name = promptConfig.name,
                prompt = promptConfig.prompt,
                icon = promptConfig.icon,
                description = promptConfig.description,
                isFavorite = promptConfig.isFavorite,
                isAddedToKeyboard = promptConfig.isAddedToKeyboard,
                hint = promptConfig.hint,
                category = promptConfig.category,
                isCustom = false,
                isPopular = promptConfig.isPopular ?: false,
                popularity = promptConfig.popularity ?: 0
            )
        }
    }

    fun addOrReplacePrompt(prompt: PromptEntity) {
        // Returns before the write finishes, because the insert runs on the IO scope.
        ioScope.launch(Dispatchers.IO) {
            promptDao.insertAll(listOf(prompt))
        }
    }

    fun getAllPrompts(): Flow<List<PromptEntity>> {
        // Each call launches a new sync and returns the DAO flow at once, without waiting for that
        // sync.
        ioScope.launch {
            syncPrompts()
        }
        return promptDao.getPrompts()
    }
}

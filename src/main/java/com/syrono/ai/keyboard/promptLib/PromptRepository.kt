/*
 * Keeps a local prompt table in step with two remote sources: prompt and category lists read as
 * JSON from Firebase Remote Config, and custom AI tasks exchanged with the syroNoServer client.
 * getAllPrompts returns the DAO's active-prompt Flow at once and merges the remote-config prompts
 * into the table in the background. sync pushes local deletions first, then unsynced custom
 * prompts, and pulls the server's tasks only when something was pushed. Background work runs on
 * one IO scope, and failures are logged or reported rather than thrown to callers.
 */
package com.syrono.ai.keyboard.promptLib

import android.content.Context

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.syroNoServer
import com.syrono.ai.keyboard.promptLib.internal.PromptDao
import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import timber.log.Timber

class PromptRepository(private val context: Context) {

    /**
     * Opened lazily, so nothing touches the database until the DAO is first used.
     */
    private val database: PromptDatabase by lazy {
        PromptDatabase.Companion.getInstance(context)
    }
    val promptDao: PromptDao by lazy {
        database.getPromptDao()
    }

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope or the other launches.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private suspend fun aITaskSyncer() {
        // One try covers all three steps, so a throw skips the rest. For example, if the delete
        // call fails, nothing is sent or pulled, and the rows flagged as deleted wait for the next
        // sync.
        try {
            // 1. Delete from Server
            deleteAITasksFromServer()

            // 2. Sync up with server (create/update unsynced prompts)
            val didSend = sendUnSyncTasksToServer()

            // When nothing was unsynced, the server is not read at all.
            if (didSend) {
                // 3. If we sent something, sync down to ensure we have the latest server state
                getAITasksFromServer()
            }
        } catch (e: Throwable) {
            Timber.e("Error in AI task syncer: ${e.message}")
            // ignore error
        }
    }

    private val syroNoServer by context.syroNoServer()

    private suspend fun syncPrompts() {
        try {
            val frcPrompts = getPromptsFromFrc()
            // first() takes one snapshot of the active rows rather than collecting the Flow.
            val localPrompts = promptDao.getActivePrompts().first()

            val updatedPrompts = frcPrompts.map { frcPrompt ->
                val localPrompt = localPrompts.find { it.id == frcPrompt.id }
                // Local choices win over remote values. For example, remote isFavorite false with
                // local isFavorite true keeps it a favourite; isPopular stays the remote's.
                frcPrompt.copy(
                    isFavorite = localPrompt?.isFavorite ?: frcPrompt.isFavorite,
                    isAddedToKeyboard = localPrompt?.isAddedToKeyboard ?: frcPrompt.isAddedToKeyboard,
                    isPopular = frcPrompt.isPopular
                )
            }

            // Only remote-config prompts are written here, so local rows missing from that list
            // are left as they are.
            promptDao.insertPrompts(updatedPrompts)
        } catch (e: Throwable) {
            // On failure the table keeps its last contents, and the Flow from getAllPrompts still
            // serves them.
            Analytics.track("debug_get_prompts_error", mapOf("type" to "sync_prompt", "error_message" to (e.message
                    ?: ""), "stacktrace" to e.stackTraceToString()))
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun sync() {
        ioScope.launch {
            aITaskSyncer()
        }
    }

    /**
     * Remote-config prompts are stored as non-custom, already synced and not deleted. A missing
     * popularity becomes 0 and a missing isPopular becomes false. A read or parse failure yields
     * an empty list.
     */
    private fun getPromptsFromFrc(): ArrayList<PromptEntity> {
        var prompts: List<PromptConfig> = listOf()
        try {
            val promptListFromFrc = FirebaseRemoteConfig.getInstance().getString("frc_prompts_list")
            prompts = Gson().fromJson(
                promptListFromFrc,
                object : TypeToken<List<PromptConfig>>() {}.type
            )
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)
        }

        return ArrayList(
            prompts.map { prompt ->
                PromptEntity(
                    id = prompt.id,
                    name = prompt.name,
                    prompt = prompt.prompt,
                    icon = prompt.icon,
                    description = prompt.description,
                    isFavorite = prompt.isFavorite,
                    isAddedToKeyboard = prompt.isAddedToKeyboard,
                    hint = prompt.hint,
                    category = prompt.category,
                    isCustom = false,
                    isPopular = prompt.isPopular ?: false,
                    popularity = prompt.popularity ?: 0,
                    isSynced = true,
                    isDeleted = false
                )
            }
        )
    }

    /**
     * The prompt library's categories, read from remote config like the prompt list; a read or
     * parse failure yields an empty list.
     */
    fun getPromptsCategories(): List<PromptCategory> {
        var categories: List<PromptCategory> = listOf()
        try {
            val categoriesFromFrc = FirebaseRemoteConfig.getInstance().getString("frc_prompts_categories")
            categories = Gson().fromJson<List<PromptCategory>>(
                categoriesFromFrc,
                object : TypeToken<List<PromptCategory>>() {}.type
            ) ?: listOf()
        } catch (e: Throwable) {
            Timber.e(e)
        }
        return categories
    }

    fun addOrReplacePrompt(prompt: PromptEntity) {
        // Returns before the write finishes, so callers cannot wait for it.
        ioScope.launch(Dispatchers.IO) {
            promptDao.insertPrompts(listOf(prompt))
        }
    }

    fun getAllPrompts(): Flow<List<PromptEntity>> {
        // Each call starts a new merge, so two quick calls run two merges side by side.
        ioScope.launch {
            syncPrompts()
        }
        return promptDao.getActivePrompts()
    }

    /** Clears the local prompt table (sign-out / account deletion). */
    suspend fun deleteAllPrompt() {
        promptDao.deleteAllPrompts()
    }

    suspend fun getPrompt(id: String?): PromptEntity? {
        return promptDao.getPromptById(id)
    }

    suspend fun deleteAITasksFromServer() {
        // Flagged rows are sent in one call by id. They are removed locally only after that call
        // returns, so a failed call leaves them for a retry.
        promptDao.getDeletedPrompts().takeIf { it.isNotEmpty() }?.let { deletedPrompts ->
            syroNoServer.deleteAiTasks(deletedPrompts.map { it.id })
            deletedPrompts.forEach { prompt ->
                promptDao.deleteById(prompt.id)
            }
        }
    }

    suspend fun sendUnSyncTasksToServer(): Boolean {
        // Returns true whenever any row is unsynced, even if none is custom. For example, two
        // unsynced non-custom rows post an empty list and still return true.
        promptDao.getUnsyncedPrompts().takeIf { it.isNotEmpty() }?.let { unSyncedPrompts ->
            val prompts = unSyncedPrompts.filter { it.isCustom }
            syroNoServer.postAiTasks(prompts.map { it.copy(isSynced = true) })
            // Runs only after the post returns, with the ids of the custom rows that were sent.
            promptDao.upsertPrompts(ArrayList(prompts.map { it.id }))
            return true
        } ?: return false
    }

    suspend fun getAITasksFromServer() {
        syroNoServer.getAllAITasks().let { server_ai_tasks ->
            // The account's grammar profiles and tones go into the preferences first.
            context.florisApplication().promptSyncer.value.pullSections(server_ai_tasks)
            // Runs after pullSections, so a throw there skips storing the server's tasks.
            promptDao.insertPrompts(server_ai_tasks)
        }
    }
}

package com.syrono.ai.keyboard.promptLib.internal

import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the prompt table; app/prompts/db/PromptDaoImpl is its implementation.
 */
interface PromptDao {
    suspend fun insertPrompts(prompts: List<PromptEntity>)

    suspend fun deleteById(id: String)

    /** Marks the rows with these ids as synced. */
    suspend fun upsertPrompts(promptIds: ArrayList<String?>)

    suspend fun markAllCustomAsUnsynced()

    suspend fun deleteAllPrompts()

    /** Prompts not deleted, without the mirrored grammar profiles and tones. */
    fun getActivePrompts(): Flow<List<PromptEntity>>

    suspend fun getUnsyncedPrompts(): List<PromptEntity>

    suspend fun getSyncedCustomPrompts(): List<PromptEntity>

    suspend fun getDeletedPrompts(): List<PromptEntity>

    suspend fun getPromptById(id: String?): PromptEntity?

    suspend fun getPromptsByCategory(category: String?): List<PromptEntity>
}

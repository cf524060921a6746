package app.sync

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import com.syrono.ai.keyboard.promptLib.PromptConfig
import com.syrono.ai.keyboard.promptLib.internal.PromptDao
import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.syroNoServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Keeps the prompt table in step with the server's AI tasks. Custom grammar profiles and custom
 * tones (the "sections", kept in the preferences) are mirrored into the table as custom rows of
 * their own categories, so they travel with the same sync. Every sync cycle runs through [gate].
 */
class PromptSyncer(private val context: Context) {

    val gate = SyncGate()

    private val promptDao: PromptDao by lazy { PromptDatabase.Companion.getInstance(context).getPromptDao() }

    private val syroNoServer by context.syroNoServer()

    private val prefs by florisPreferenceModel()

    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @JvmName("promptDaoNow")
    fun getPromptDao(): PromptDao = promptDao

    /** Stored prompts that are not deleted; the remote-config list is merged in the background. */
    fun promptFlow(): Flow<List<PromptEntity>> {
        ioScope.launch { RefreshJob()(this@PromptSyncer) }
        return promptDao.getActivePrompts()
    }

    /** Stores [prompt] and, when [sync] is set, runs a gated sync cycle afterwards. */
    suspend fun updatePrompt(prompt: PromptEntity, sync: Boolean) = PromptSyncJob()(this, prompt, sync)

    /** Starts a gated sync cycle in the background. */
    fun triggerSync() {
        ioScope.launch { FlushJob()(this@PromptSyncer) }
    }

    /** Starts a sync cycle unless one is already running. */
    fun scheduleRegenerate() {
        ioScope.launch { SyncTasksJob()(this@PromptSyncer) }
    }

    /** After the sections changed: mirror them under the gate, merge the remote list, then sync. */
    suspend fun refresh() {
        GatedPushJob()(this, false, false, PushSectionsJob())
        RefreshJob()(this)
        triggerSync()
    }

    /** Runs one sync cycle through the gate; true when it succeeded. */
    suspend fun runSyncGated(): Boolean = gate.runCycle(::sectionPrefsReadyForSync, ::aITaskSyncer)

    /** The section preferences are loaded, so mirroring them can't push empty defaults. */
    suspend fun sectionPrefsReadyForSync(): Boolean = prefs.datastoreReadyStatus.get()

    /**
     * One cycle: mirror the sections, send deletions, send unsynced custom rows and, if any
     * were sent, pull the server's list. Any error ends the cycle unsuccessfully; rows stay
     * flagged for the next one.
     */
    suspend fun aITaskSyncer(): Boolean = try {
        pushSections(sectionsPushConfirmed = false, force = false)
        val deleted = promptDao.getDeletedPrompts()
        if (deleted.isNotEmpty()) {
            syroNoServer.deleteAiTasks(deleted.map { it.id })
            deleted.forEach { promptDao.deleteById(it.id) }
        }
        val unsynced = promptDao.getUnsyncedPrompts().filter { it.isCustom && !it.isDeleted }
        if (unsynced.isNotEmpty()) {
            syroNoServer.postAiTasks(unsynced.map { it.copy(isSynced = true) })
            promptDao.upsertPrompts(ArrayList(unsynced.map { it.id }))
            promptDao.insertPrompts(syroNoServer.getAllAITasks().also { pullSections(it) })
        }
        pushSections(sectionsPushConfirmed = true, force = false)
        true
    } catch (e: Throwable) {
        Timber.e("Error in AI task syncer: ${e.message}")
        false
    }

    /**
     * Mirrors the custom grammar profiles and tones into the table: new or changed ones become
     * unsynced custom rows (with [force], all of them), and ones no longer in the preferences are
     * marked deleted, so the next cycle removes them from the server. With
     * [sectionsPushConfirmed] (the server has the rows) their ids are stored as synced.
     */
    suspend fun pushSections(sectionsPushConfirmed: Boolean, force: Boolean) {
        val sections = readSections()
        val wanted = ArrayList<PromptEntity>()
        sections.grammarProfiles.values.forEach { profile ->
            wanted += sectionRow(profile.id, profile.name, profile.prompt, profile.emoji, profile.description, CATEGORY_GRAMMAR_PROFILE)
        }
        customTones().forEach { tone -> wanted += sectionRow(TONE_ID_PREFIX + tone, tone, tone, null, null, CATEGORY_TONE) }
        val ids = wanted.map { it.id }.toSet()
        val syncedIds = prefs.chatGpt.syncedCustomSectionIds.get().split(',').filter { it.isNotEmpty() }.toSet()
        val stored = promptDao.getPromptsByCategory(CATEGORY_GRAMMAR_PROFILE) + promptDao.getPromptsByCategory(CATEGORY_TONE)
        val changed = wanted.filter { row ->
            val old = stored.firstOrNull { it.id == row.id }
            force || old == null || old.isDeleted || old.name != row.name || old.prompt != row.prompt
        }
        val removed = stored.filter { !it.isDeleted && it.id !in ids }.map { it.copy(isDeleted = true) }
        val removedUnstored = (syncedIds - ids).filter { id -> stored.none { it.id == id } }
            .map { id -> sectionRow(id, id, "", null, null, CATEGORY_GRAMMAR_PROFILE).copy(isDeleted = true) }
        if (changed.isNotEmpty() || removed.isNotEmpty() || removedUnstored.isNotEmpty()) {
            promptDao.insertPrompts(changed + removed + removedUnstored)
        }
        if (sectionsPushConfirmed) prefs.chatGpt.syncedCustomSectionIds.set(ids.joinToString(","), true)
    }

    /**
     * Brings the server's custom grammar profiles and tones that the preferences lack (another
     * device's, or this account's after the app data was cleared) into the preferences before the
     * rows are stored, so mirroring does not take them for deleted. Ids still listed as synced
     * were deleted here and stay out.
     */
    fun pullSections(tasks: List<PromptEntity>) {
        val syncedIds = prefs.chatGpt.syncedCustomSectionIds.get().split(',').filter { it.isNotEmpty() }.toSet()
        val pulled = tasks.filter { !it.isDeleted && it.id !in syncedIds }
        val sections = readSections()
        val profiles = pulled.filter { it.category == CATEGORY_GRAMMAR_PROFILE && it.id !in sections.ids }
            .map { GrammarProfile(it.id, it.name, it.icon ?: "", it.prompt, null, it.description ?: "") }
        if (profiles.isNotEmpty()) prefs.chatGpt.customGrammarProfile.set(Gson().toJson(sections.grammarProfiles.values + profiles))
        val tones = customTones()
        val newTones = pulled.filter { it.category == CATEGORY_TONE && it.name !in tones }.map { it.name }
        if (newTones.isNotEmpty()) prefs.chatGpt.customTones.set((tones + newTones).joinToString(TONE_SEPARATOR))
    }

    /** Merges the remote-config prompt list into the table; local choices win. */
    suspend fun fetchRemotePrompts() {
        try {
            val json = FirebaseRemoteConfig.getInstance().getString("frc_prompts_list")
            val configs: List<PromptConfig> = Gson().fromJson(json, object : TypeToken<List<PromptConfig>>() {}.type) ?: emptyList()
            val local = promptDao.getActivePrompts().first()
            val merged = configs.map { config ->
                val old = local.find { it.id == config.id }
                PromptEntity(
                    id = config.id,
                    name = config.name,
                    prompt = config.prompt,
                    icon = config.icon,
                    description = config.description,
                    isFavorite = old?.isFavorite ?: config.isFavorite,
                    isAddedToKeyboard = old?.isAddedToKeyboard ?: config.isAddedToKeyboard,
                    hint = config.hint,
                    category = config.category,
                    isCustom = false,
                    isPopular = config.isPopular ?: false,
                    popularity = config.popularity ?: 0,
                    isSynced = true,
                    isDeleted = false,
                )
            }
            if (merged.isNotEmpty()) promptDao.insertPrompts(merged)
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)
        }
    }

    /**
     * After sign-out: when the pending sync went through (or the account is gone) the local
     * table is cleared; otherwise the custom rows are kept, flagged to be sent again.
     */
    suspend fun onLogout(syncDrained: Boolean, deleteAccount: Boolean) {
        if (syncDrained || deleteAccount) promptDao.deleteAllPrompts() else promptDao.markAllCustomAsUnsynced()
    }

    private fun readSections(): MirroredSections {
        val profiles: List<GrammarProfile> = try {
            Gson().fromJson(prefs.chatGpt.customGrammarProfile.get(), object : TypeToken<List<GrammarProfile>>() {}.type) ?: emptyList()
        } catch (e: Throwable) {
            emptyList()
        }
        if (profiles.isEmpty()) return MirroredSections.empty()
        return MirroredSections(profiles.map { it.id }.toSet(), profiles.associateBy { it.id })
    }

    private fun customTones(): List<String> =
        prefs.chatGpt.customTones.get().split(TONE_SEPARATOR).filter { it.isNotBlank() }

    private fun sectionRow(id: String, name: String, prompt: String, icon: String?, description: String?, category: String) =
        PromptEntity(
            id = id, name = name, prompt = prompt, icon = icon, description = description,
            isFavorite = false, isAddedToKeyboard = false, hint = null, category = category,
            isCustom = true, isPopular = false, popularity = 0, isSynced = false, isDeleted = false,
        )

    companion object {
        const val CATEGORY_GRAMMAR_PROFILE = "custom_grammar_profile"
        const val CATEGORY_TONE = "custom_word_tone"
        private const val TONE_ID_PREFIX = "tone_"
        private const val TONE_SEPARATOR = "||,||"
    }
}

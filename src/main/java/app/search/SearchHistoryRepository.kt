/*
 * Keeps recent search terms per ContentType in a StateFlow and mirrors them to a JSON file.
 * Mutators launch on a private IO scope and run under one Mutex, so edits and file writes happen
 * one at a time. The file is read once, by loadHistory via ensureLoaded or addTerm. Each change
 * replaces the whole map, publishes it and then rewrites or deletes the file.
 */
package app.search

import android.content.Context
import android.util.Log
import app.richmedia.ContentType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File

/**
 * App-private search-term history backed by JSON on disk.
 *
 * State is exposed as a per-[ContentType] map of the most recent terms (newest first). The
 * file lives under `noBackupFilesDir`.
 */
class SearchHistoryRepository(private val context: Context) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and later launches; the
     * handler logs such failures instead of letting them crash.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, t ->
        Log.w(TAG, "Search history coroutine failed", t)
    })

    internal val gson = Gson()
    internal val mutex = Mutex()

    internal val termsStore = MutableStateFlow<Map<ContentType, List<String>>>(emptyMap())
    /**
     * Volatile because ensureLoaded reads it on the caller's thread while loads set it on IO
     * threads.
     */
    @Volatile
    internal var isLoaded = false
        private set

    internal fun markLoaded() {
        isLoaded = true
    }

    /**
     * Recent search terms (newest first) per tab.
     */
    val terms: StateFlow<Map<ContentType, List<String>>> = termsStore.asStateFlow()

    internal val historyFile: File
        get() = File(context.noBackupFilesDir, SEARCH_HISTORY_FILENAME)

    /** Reads the stored history once; returns false when it could not be read. */
    internal suspend fun loadHistory(): Boolean {
        if (isLoaded) return true
        // A read failure yields null and leaves isLoaded false, so the next call tries the disk
        // again.
        val loaded = withContext(Dispatchers.IO) {
            try {
                readFromDisk()
            } catch (e: Exception) {
                SearchHistoryDiag.logHistoryLoadFailed(e)
                null
            }
        } ?: return false
        termsStore.value = loaded
        isLoaded = true
        return true
    }

    private fun readFromDisk(): Map<ContentType, List<String>>? {
        val file = historyFile
        // A missing or blank file counts as an empty history, not a failure.
        if (!file.exists()) return emptyMap()

        val json = file.readText()
        if (json.isBlank()) return emptyMap()

        val type = object : TypeToken<Map<String, List<String>>>() {}.type
        val parsed: Map<String, List<String>> = gson.fromJson(json, type) ?: return emptyMap()
        // Unknown keys are dropped. Each list loses blank and exactly repeated terms and is cut to
        // MAX_STORED_TERMS, so ["a", "", "a", "b"] becomes ["a", "b"]. Lists left empty are
        // dropped.
        return parsed.mapNotNull { (key, list) ->
            val contentType = runCatching { ContentType.valueOf(key) }.getOrNull()
            contentType?.let {
                val cleaned = list.filter { it.isNotBlank() }.distinctBy { it }.take(MAX_STORED_TERMS)
                if (cleaned.isNotEmpty()) it to cleaned else null
            }
        }.toMap()
    }

    private fun persistTerms(current: Map<ContentType, List<String>>) {
        val file = historyFile
        // An empty map deletes the file instead of writing an empty JSON object.
        if (current.isEmpty()) {
            if (file.exists() && !file.delete()) {
                SearchHistoryDiag.logHistoryDeleteFailed()
            }
            return
        }
        val dto = current.mapKeys { it.key.name }
        val json = gson.toJson(dto)
        try {
            file.writeText(json)
        } catch (e: Exception) {
            SearchHistoryDiag.logHistoryWriteFailed(e)
        }
    }

    suspend fun clear() {
        mutex.withLock {
            termsStore.value = emptyMap()
            // Marking the history as loaded means a later ensureLoaded or addTerm does not read
            // the file again.
            isLoaded = true
            withContext(Dispatchers.IO) { runCatching { persistTerms(emptyMap()) } }
        }
    }

    fun ensureLoaded() {
        if (isLoaded) return
        scope.launch { mutex.withLock { loadHistory() } }
    }

    /** Adds or moves [term] to the front of the list for [tab]; no-op for blank query. */
    fun addTerm(tab: ContentType, term: String) {
        // The term is trimmed and cut to MAX_QUERY_LENGTH characters; a whitespace-only term
        // becomes empty and is ignored.
        val normalized = term.trim().take(MAX_QUERY_LENGTH)
        if (normalized.isEmpty()) return
        scope.launch {
            mutex.withLock {
                // Loads first so the term merges into the stored history, not into an empty map.
                loadHistory()
                val current = termsStore.value
                val currentList = current[tab].orEmpty()
                // Dedupes case-insensitively, newest first: with ["cat", "Dog"] and " dog ", the
                // list becomes ["dog", "cat"], then at most MAX_STORED_TERMS remain.
                val deduped = listOf(normalized) + currentList.filterNot { it.equals(normalized, ignoreCase = true) }
                val capped = deduped.take(MAX_STORED_TERMS)

                // If unchanged, skip the write.
                if (capped == currentList) return@withLock

                val merged = current.toMutableMap().apply { put(tab, capped) }
                termsStore.value = merged
                persistTerms(merged)
            }
        }
    }

    /** Removes a term from storage. */
    fun selectTerm(tab: ContentType, term: String) {
        scope.launch {
            mutex.withLock {
                val current = termsStore.value
                val list = current[tab].orEmpty()
                // Matching is case-insensitive; if no entry matches, nothing is published or
                // written.
                if (list.none { it.equals(term, ignoreCase = true) }) return@withLock
                val filtered = list.filterNot { it.equals(term, ignoreCase = true) }
                val updated = current.toMutableMap().apply {
                    // A tab whose list becomes empty is removed, so persistTerms deletes the file
                    // once no tab has terms.
                    if (filtered.isEmpty()) remove(tab) else put(tab, filtered)
                }
                termsStore.value = updated
                persistTerms(updated)
            }
        }
    }

    companion object {
        private const val TAG = "SearchHistoryRepo"
        private const val SEARCH_HISTORY_FILENAME = "search_term_history.json"

        /** Max entries kept per [ContentType] on disk. */
        private const val MAX_STORED_TERMS = 10

        private const val MAX_QUERY_LENGTH = 80
    }
}

/*
 * Fetches trending, search and category media through KlipyApi, caches results in memory per media
 * kind and language, and keeps a list of recently used items that is saved to disk. Each fetch
 * first reads the active subtype's language on the IO dispatcher and checks its cache. On a miss
 * it runs the request through executeRequest, maps the envelope with KlipyMapper, and stores only
 * successful results. Requests send a hashed customer id built from the Firebase uid and a country
 * code taken from the SIM or the network. Recents live in a StateFlow guarded by recentsMutex;
 * loadRecentsIfNeeded must run before any update so that saved entries are not overwritten.
 */
package app.richmedia

import timber.log.Timber
import android.content.Context
import android.telephony.TelephonyManager
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyCategoriesEnvelope
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyListEnvelope
import com.google.firebase.Firebase
import com.google.firebase.auth.auth
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syrono.ai.keyboard.subtypeManager
import app.subtype.SubtypeManager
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
import java.security.MessageDigest
import java.util.Locale

class RichMediaRepository(internal val context: Context) {

    internal val subtypeManager: SubtypeManager by context.subtypeManager()
    private val gson = Gson()

    /**
     * SupervisorJob keeps one failed launch from cancelling the other background tasks, and the
     * handler logs any failure that escapes a launch.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable, "rich media task failed")
        },
    )

    internal val api: KlipyApi by lazy { KlipyApi.create() }

    private val trendingCache = SmallLruCache()
    private val categoryCache = SmallLruCache()
    private val searchCache = LimitedLinkedMap(16, 0.75f, true)

    private val recentsMutex = Mutex()

    @Volatile
    private var recentsLoaded = false
    private val _recents = MutableStateFlow<Map<MediaKind, List<RichMediaItem>>>(emptyMap())

    val recents: StateFlow<Map<MediaKind, List<RichMediaItem>>> = _recents.asStateFlow()

    @Volatile
    private var cachedCustomerId: Pair<String?, String>? = null

    suspend fun fetchTrending(kind: MediaKind, page: Int = 1): Result<MediaPage> {
        val locale = runOnBackground()
        // The page is not part of the key because only page 1 is cached. For example, a kind with
        // wireValue w and language "en" uses the key "w:en".
        val key = "${kind.wireValue}:$locale"
        if (page == 1) {
            val cached = synchronized(trendingCache) { trendingCache.get(key) as MediaPage? }
            if (cached != null) {
                // Returns a copy flagged fromCache, so the stored page keeps its own flag value.
                return Result.success(cached.copy(fromCache = true))
            }
        }
        val result = executeRequest(kind) {
            api.trending(kind.wireValue, resolveCustomerId(), locale, detectCountryCode(), page)
        }.mapCatching { envelope: KlipyListEnvelope -> KlipyMapper.toMediaPage(envelope) }
        result.onSuccess { mediaPage ->
            // Only the first page is cached.
            if (page == 1) {
                synchronized(trendingCache) { trendingCache.put(key, mediaPage) }
            }
        }
        return result
    }

    suspend fun searchMedia(kind: MediaKind, query: String, page: Int): Result<MediaPage> {
        val cleanQuery = query.trim()
        val locale = runOnBackground()
        // The key includes the page, so each page is cached separately. The query is lowercased
        // only in the key: after searching "Cat ", which sends "Cat", a later search for "cat" is
        // served from the same cache entry.
        val key = "${kind.wireValue}:$locale:${cleanQuery.lowercase(Locale.ROOT)}:$page"
        val cached = synchronized(searchCache) { searchCache.get(key) as MediaPage? }
        if (cached != null) {
            return Result.success(cached.copy(fromCache = true))
        }
        val result = executeRequest(kind) {
            api.search(kind.wireValue, resolveCustomerId(), cleanQuery, locale, detectCountryCode(), page)
        }.mapCatching { envelope: KlipyListEnvelope -> KlipyMapper.toMediaPage(envelope) }
        result.onSuccess { mediaPage ->
            synchronized(searchCache) { searchCache.put(key, mediaPage) }
        }
        return result
    }

    suspend fun fetchCategories(kind: MediaKind): List<RichMediaCategory> {
        val locale = runOnBackground()
        val key = "${kind.wireValue}:$locale"
        val cached = synchronized(categoryCache) { categoryCache.get(key) as List<RichMediaCategory>? }
        if (cached != null) {
            return cached
        }
        val result = executeRequest(kind) {
            api.categories(kind.wireValue, resolveCustomerId(), locale)
        }.mapCatching { envelope: KlipyCategoriesEnvelope -> KlipyMapper.toCategoryEntries(envelope) as List<RichMediaCategory> }
        // Failures are not cached, so the next call tries the network again.
        result.onSuccess { entries ->
            synchronized(categoryCache) { categoryCache.put(key, entries) }
        }
        // Any failure yields an empty category list.
        return result.getOrDefault(emptyList())
    }

    fun prefetchTrending(kind: MediaKind) {
        // The result is discarded; the call only fills trendingCache for page 1 ahead of use.
        scope.launch { fetchTrending(kind) }
    }

    fun addRecent(kind: MediaKind, item: RichMediaItem) {
        scope.launch {
            // Called before taking the lock because loadRecentsIfNeeded takes the same
            // non-reentrant Mutex; calling it inside withLock would suspend forever.
            loadRecentsIfNeeded()
            recentsMutex.withLock {
                val current = _recents.value
                val updated = current.toMutableMap()
                // Moves the item to the front and removes earlier equal entries. For example, [b,
                // a] followed by adding a gives [a, b].
                updated[kind] = listOf(item) + current[kind].orEmpty().filterNot { it == item }
                _recents.value = updated
                // Saving inside the lock keeps file writes in the same order as the state updates.
                persistRecents(updated)
            }
        }
    }

    suspend fun loadRecentsIfNeeded() {
        if (recentsLoaded) return
        recentsMutex.withLock {
            // Checked again under the lock because another coroutine may have finished loading
            // while this one waited.
            if (recentsLoaded) return@withLock
            val loaded = withContext(Dispatchers.IO) {
                runCatching {
                    val file = recentsFile()
                    if (!file.exists()) {
                        emptyMap()
                    } else {
                        val type = object : TypeToken<Map<String, List<RichMediaItem>>>() {}.type
                        val stored: Map<String, List<RichMediaItem>>? = gson.fromJson(file.readText(), type)
                        // Entries whose stored name matches no MediaKind are dropped.
                        stored.orEmpty().mapNotNull { (name, items) ->
                            MediaKind.values().firstOrNull { it.name == name }?.let { it to items }
                        }.toMap()
                    }
                }.getOrNull()
            }
            // If the read or parse fails, loaded is null, so the current state is kept and the
            // flag stays false, letting a later call retry.
            if (loaded != null) {
                _recents.value = loaded
                recentsLoaded = true
            }
        }
    }

    /** Resets the recents to an empty state and removes the stored file. */
    suspend fun clear() {
        recentsMutex.withLock {
            _recents.value = emptyMap()
            // Marking recents as loaded stops a later loadRecentsIfNeeded from reading back the
            // file that is being deleted.
            recentsLoaded = true
            withContext(Dispatchers.IO) { runCatching { recentsFile().delete() } }
        }
    }

    internal fun detectCountryCode(): String {
        return runCatching {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // A blank SIM country falls back to the network country; any exception, or a missing
            // service, gives an empty string.
            telephonyManager?.simCountryIso?.takeIf { it.isNotBlank() }
                ?: telephonyManager?.networkCountryIso
                ?: ""
        }.getOrDefault("").trim()
    }

    internal fun resolveCustomerId(): String {
        val uid = runCatching { Firebase.auth.uid }.getOrNull()
        // A cache hit also happens when both uids are null, which returns the cached "anonymous".
        cachedCustomerId?.let { (cachedUid, cachedHash) ->
            if (cachedUid == uid) return cachedHash
        }
        // The id is the lowercase hex SHA-256 of the uid cut to 32 characters, which covers the
        // first 16 bytes. A null or blank uid, or a failed digest, gives "anonymous".
        val hash = uid?.takeIf { it.isNotBlank() }?.let { raw ->
            runCatching {
                val digest = MessageDigest.getInstance("SHA-256").digest(raw.toByteArray(Charsets.UTF_8))
                digest
                    .joinToString("") { byte -> "%02x".format(byte.toInt() and 0xff) }
                    .take(32)
            }.getOrNull()
        } ?: "anonymous"
        cachedCustomerId = uid to hash
        return hash
    }

    internal fun recentsFile(): File = File(context.noBackupFilesDir, "rich_media_recents.json")

    private fun persistRecents(snapshot: Map<MediaKind, List<RichMediaItem>>) {
        val file = recentsFile()
        // The JSON is written to a temp file in the same directory and then renamed over the real
        // file.
        val temp = File(file.parentFile, "${file.name}.tmp")

        runCatching {
            val payload = snapshot.mapKeys { it.key.name }
            temp.writeText(gson.toJson(payload))
            if (!temp.renameTo(recentsFile())) {
                Timber.w("could not replace rich media recents file")
            }
        }.onFailure { throwable ->
            Timber.e(throwable, "could not persist rich media recents")
        }

        // Removes a temp file left behind when the rename or the write failed.
        if (temp.exists()) {
            runCatching { temp.delete() }
        }
    }

    private suspend fun <T> executeRequest(
        kind: MediaKind,
        block: suspend (MediaKind) -> T,
    ): Result<T> {
        // Any exception from block becomes a Result.failure instead of being thrown to the caller.
        return withContext(Dispatchers.IO) { runCatching { block(kind) } }
    }

    /**
     * Returns only the language code, so two locales with the same language share cache keys.
     */
    private suspend fun runOnBackground(): String = withContext(Dispatchers.IO) {
        subtypeManager.activeSubtype.primaryLocale.locale.language
    }
}

/*
 * Keeps an in-memory view of words the user removed from or respelled in the dictionary, keyed by
 * the normalized form under the current language. updateWords records both kinds of edit, stamps
 * them with the current generation and queues the changed removal keys. A conflated channel set up
 * by setDictionary wakes a background loop that runs recheckUnchecked, which fills in a spelling
 * for removed keys from a dictionary lookup. isWordRemoved, isSuggestionRemoved and correctWord
 * read the maps, and removeStale drops entries older than a generation taken from nextGeneration.
 * setDictionary must run before queued keys get checked.
 */
package app.dictionary4

import app.dictionary.UserDictionaryWord
import app.locale.WordNormalizer
import app.autocorrect.PredictionManager
import app.subtype.ServiceFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object WordRevertCache {

    @Volatile
    private var dictionary: EngineBackedDictionary? = null

    /**
     * Replaced on each setDictionary call; closing the old channel ends the loop that was reading
     * it.
     */
    @Volatile
    private var dictionaryChecks: Channel<Unit>? = null

    /**
     * A Hide whose spelling is null marks a removed word; a Hide with a spelling redirects only
     * the surfaces listed in its userOnly.
     */
    private val removed = ConcurrentHashMap<String, Hide>()

    /**
     * Each Respelling maps the surface forms in from to the spelling in to.
     */
    private val respelled = ConcurrentHashMap<String, Respelling>()

    /**
     * Normalized removal keys that still wait for a dictionary lookup.
     */
    private val unchecked = ConcurrentHashMap.newKeySet<String>()

    @Volatile
    private var language: () -> String? = { null }

    /**
     * Every entry is stamped with this value when it is written, and removeStale compares against
     * it.
     */
    private val loadGeneration = AtomicLong(0)

    private val reReads by lazy { ServiceFactory(1).invoke() as PersonalDictionary }

    fun setDictionary(
        dic: EngineBackedDictionary,
        lng: () -> String?,
    ) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        language = lng
        dictionary = dic
        // Conflated, so signals sent while a check is running collapse into a single extra run.
        val channel = Channel<Unit>(Channel.CONFLATED)
        dictionaryChecks?.close()
        dictionaryChecks = channel
        scope.launch {
            for (ignored in channel) {
                try {
                    recheckUnchecked()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // The failed keys stay queued for the next run.
                }
            }
        }
        // Keys queued before any dictionary existed are checked at once.
        if (!unchecked.isEmpty()) channel.trySend(Unit)
    }

    suspend fun recheckUnchecked() {
        val dic = dictionary ?: return
        // Keys are taken as a snapshot before removal, so any key added during the check stays
        // queued.
        val toCheck = unchecked.toSet()
        unchecked.removeAll(toCheck)

        // Only Hide entries with no spelling yet are looked up; keys whose entry is gone or
        // already spelled are dropped.
        val pendingChecks = toCheck.mapNotNull { key ->
            removed[key]?.takeIf { it.spelling == null }?.let { key to it }
        }.toMap()
        if (pendingChecks.isEmpty()) return

        val lang = language() ?: "en"
        val result = try {
            withContext(Dispatchers.Default) {
                LocalizedSurfacesLookup(
                    keys = pendingChecks.keys,
                    dictionary = dic,
                    language = lang,
                    surfaces = pendingChecks.values
                        .flatMap { it.surfaces }.toHashSet(),
                ).run()
            }
        } catch (e: Throwable) {
            // A failed check leaves its keys for the next run
            unchecked.addAll(pendingChecks.keys)
            throw e
        }
        // When the language changed during the lookup, the result is thrown away.
        if ((language() ?: "en") != lang) return

        for ((key, spelling) in result.spellings) {
            val old = pendingChecks[key] ?: continue
            // replace only succeeds if the entry is still the one that was looked up, so an edit
            // made by updateWords meanwhile is kept; surfaces the lookup did not return become
            // userOnly.
            removed.replace(key, old, old.copy(spelling = spelling, userOnly = old.surfaces - result.surfaces))
        }
    }

    fun nextGeneration(): Long = loadGeneration.incrementAndGet()

    fun isSuggestionRemoved(
        suggestion: String,
        word: String,
        isPhrase: Boolean,
    ): Boolean {
        if (isWordRemoved(suggestion)) return true

        // For a phrase, the typed word itself is checked too, but only against a plain removal
        // with no spelling.
        if (isPhrase &&
            removed.isNotEmpty() &&
            removed[
                WordNormalizer.normalizeWord(
                    word.trim(),
                    language() ?: "en",
                ),
            ]?.let { it.spelling == null } == true
        ) {
            return true
        }
        return false
    }

    fun isWordRemoved(word: String): Boolean {
        if (removed.isNotEmpty()) {
            val lang = language() ?: "en"
            val normalizedWord = WordNormalizer.normalizeWord(word.trim(), lang)
            val state = removed[normalizedWord]
            // A state with a spelling is a respelled word, not a removed one
            return state != null && state.spelling == null
        }
        return false
    }

    fun correctWord(word: String): String {
        // When both maps are empty, the word comes back unchanged without being normalized.
        if (removed.isNotEmpty() || respelled.isNotEmpty()) {
            val lang = language() ?: "en"
            val trimmed = word.trim()
            val normalized = WordNormalizer.normalizeWord(trimmed, lang)

            val state = removed[normalized]
            if (state != null) {
                val corrected = state.spelling
                // With surfaces {"Teh","teh"} and a lookup that returned {"teh"}, userOnly is
                // {"Teh"}, so only " Teh " (trimmed to "Teh") maps to the spelling.
                if (corrected != null && state.userOnly.contains(trimmed)) return corrected
            } else {
                // A respelling is used only when the key has no Hide entry.
                val r = respelled[normalized]
                if (r != null && r.from.contains(trimmed)) {
                    r.to?.let { return it }
                }
            }
        }
        return word
    }

    /**
     * Entries written under an older generation than timestamp are dropped from both maps.
     */
    fun removeStale(timestamp: Long) {
        respelled.entries.removeIf {
            it.value.generation < timestamp
        }
        if (removed.isEmpty()) return
        removed.entries.removeIf {
            it.value.generation < timestamp
        }
    }

    /**
     * A blank shortcut becomes null, so the list always has two elements.
     */
    fun rowWords(row: UserDictionaryWord): List<String?> =
        listOf(row.word, row.shortCut?.ifBlank { null })

    /**
     * Collects the earlier word and the earlier non-blank shortcut of a row, keeping each one only
     * if it differs from the new value.
     */
    fun alternativesOf(
        before: UserDictionaryWord,
        word: String,
        shortcut: String?,
    ): ArrayList<String> = ArrayList<String>().apply {
        if (before.word != word) add(before.word)
        before.shortCut?.ifBlank { null }?.let { prior ->
            if (prior != shortcut) add(prior)
        }
    }

    fun reReadWithCallback(
        settings: PredictionManager,
        callback: ((Throwable) -> Any?)?,
    ) = reReads.enqueueRequest(settings, callback)

    fun reRead(settings: PredictionManager) =
        reReads.enqueueRequest(settings, null)

    suspend fun reReadSuspending(apply: suspend () -> Unit) =
        reReads.withWriteLock(apply)

    /**
     * Synchronized so that two edits cannot interleave their read-modify-write steps on the same
     * key.
     */
    @Synchronized
    fun updateWords(
        removed: Collection<String> = emptyList(),
        added: Collection<String> = emptyList(),
    ) {
        val updated = loadGeneration.get()
        val changed = mutableSetOf<String>()

        removed.forEach { word ->
            if (word.isBlank()) return@forEach
            val normalized = WordNormalizer.normalizeWord(word.trim(), language() ?: "en")
            val existing = this.removed[normalized]?.surfaces.orEmpty()
            // Removing a respelled word folds its old from surfaces into the Hide entry, so all
            // forms get hidden together.
            val reverted = respelled.remove(normalized)
            this.removed[normalized] = Hide(
                generation = updated,
                surfaces = existing union (reverted?.from.orEmpty()) + word.trim(),
                spelling = null,
                userOnly = emptySet(),
            )
            changed += normalized
        }

        added.forEach { word ->
            val lang = language() ?: "en"
            val normalized = WordNormalizer.normalizeWord(word.trim(), lang)
            // Adding a word cancels its removal. The other surfaces become a respelling to the new
            // form, e.g. Hide {"color","Colour"} plus added "Colour" gives from {"color"} to
            // "Colour".
            val existingRemoved = this.removed.remove(normalized)
            val existingRespelled = respelled[normalized]
            val from = ((existingRemoved?.surfaces.orEmpty()) union
                    existingRespelled?.from.orEmpty()) - word.trim()
            // When no other surface is left, no respelling is needed.
            if (from.isEmpty()) respelled.remove(normalized)
            else respelled[normalized] = Respelling(updated, from, word.trim())
            // A key that is removed and re-added in the same call is not queued for a lookup.
            changed -= normalized
        }

        if (changed.isNotEmpty()) {
            unchecked.addAll(changed)
            dictionaryChecks?.trySend(Unit)
        }
    }
}

/*
 * Caches user-dictionary lookups and wraps word insertion with a re-read that confirms the row was
 * stored. A generation counter goes up when observeDatabase first registers its observer on a
 * database instance, and both caches are cleared at that point. storedWordsSet holds the non-typed
 * words, and heldWords holds per-word answers from isKnownWord. Work started under an older
 * generation is then dropped instead of being stored. Confirmed insertions are reported to
 * WordRevertCache. Database failures are logged and turned into null or a default, while
 * CancellationException is always rethrown.
 */
package app.dictionary4

import android.content.Context
import app.dictionary.UserDictionaryWord
import app.dictionary.WordSource
import app.userdictionary.UserDictionaryManager
import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import timber.log.Timber
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

object UserDictionaryWordCache {

    /**
     * Null means not loaded or cleared. Volatile so a set written by loadWordSet on one thread is
     * seen by readers on others.
     */
    @Volatile
    private var storedWordsSet: Set<String>? = null
    /**
     * Read before a database query and compared afterwards, so a result computed across an
     * observer registration is not cached.
     */
    private val storedGeneration = AtomicLong(0)
    /**
     * Database instance that already has the observer; compared by identity, so a different
     * instance from getDatabase gets its own registration.
     */
    @Volatile
    private var watchedDb: UserDictionaryDatabase? = null

    fun getGeneration(): Long = storedGeneration.get()

    fun getHeldWords(): AnswerCache = heldWords

    fun getGenerationCounter(): AtomicLong = storedGeneration

    fun clearStoredWordsSet() {
        storedWordsSet = null
    }

    fun findMatchingEntries(
        entries: List<Pair<String, String?>>,
        rows: List<UserDictionaryWord>,
    ): List<Pair<String, String?>> {
        // Only ADDED_FROM_DICTIONARY rows count, and blank and null shortcuts compare equal: entry
        // ("cat", "") matches a row "cat" with a null shortcut. If rows repeat a word, associate
        // keeps the last one.
        val existingByWord = rows
            .filter { it.source == WordSource.ADDED_FROM_DICTIONARY }
            .associate { row -> row.word to row.shortCut.nonBlankOrNull() }
        // The key check is needed because existingByWord[word] is also null for a word that is
        // absent.
        return entries.filter { (word, shortcut) ->
            word in existingByWord && existingByWord[word] == shortcut.nonBlankOrNull()
        }
    }

    private fun String?.nonBlankOrNull(): String? = this.takeUnless { it.isNullOrBlank() }

    /**
     * "hELLO" gives ["hELLO", "hello", "Hello"], while "hello" gives ["hello", "Hello"] after
     * distinct.
     */
    private fun wordCaseVariants(word: String): List<String> {
        val lowercase = word.lowercase(Locale.ROOT)
        val capitalized = lowercase.replaceFirstChar { it.titlecaseChar() }
        return listOf(word, lowercase, capitalized).distinct()
    }

    // Registers an observer on the user-dictionary database once. Returns whether an observer is active.
    fun observeDatabase(context: Context): Boolean {
        val database = try {
            UserDictionaryDatabase.Companion.getDatabase(context)
        } catch (_: Exception) {
            return false
        }
        // Lock-free fast path; the identity is checked again under the lock so two callers cannot
        // both register.
        if (watchedDb === database) return true
        synchronized(storedGeneration) {
            if (watchedDb !== database) {
                try {
                    database.invalidationTracker
                        .addObserver(UserDictionaryObserver(emptyArray()))
                } catch (e: Exception) {
                    Timber.e(e, "User dictionary invalidation tracker unavailable")
                    return false
                }
                // Bumping the generation and clearing both caches drops anything computed before
                // the observer existed; loads already running see the new number and discard their
                // result.
                storedGeneration.incrementAndGet()
                storedWordsSet = null
                heldWords.clear()
                watchedDb = database
            }
        }
        return true
    }

    // Adds the word with the given shortcut (or the existing row's shortcut). Returns the written
    // shortcut (as a ManualAdd) when a matching row is then found, else null.
    suspend fun insertWordIfAbsent(
        context: Context,
        word: String,
        shortcut: String?,
    ): ManualAdd? {
        // The existing row is read before writing so its shortcut is kept when the caller passes a
        // blank or null one.
        val existing = findEntry(context, word)
        val shortcutToWrite = shortcut.nonBlankOrNull() ?: existing?.shortCut.nonBlankOrNull()
        val manager = UserDictionaryManager.getInstance(context)
        manager.addWord(word, shortcutToWrite)
        // Success is judged by re-reading: the row must be ADDED_FROM_DICTIONARY with the same
        // shortcut, otherwise null is returned.
        if (hasMatchingEntry(context, word, shortcutToWrite)) {
            WordRevertCache.updateWords(added = listOfNotNull(word, shortcutToWrite))
            return ManualAdd(shortcutToWrite)
        }
        return null
    }

    // Insert many word/shortcut pairs via the manager, aborting midway if the coroutine is
    // cancelled. Returns the entries that are then found stored.
    suspend fun insertWordPairs(
        context: Context,
        entries: ArrayList<Pair<String, String?>>,
    ): List<Pair<String, String?>> {
        val manager = UserDictionaryManager.getInstance(context)
        var matched: List<Pair<String, String?>> = emptyList()
        try {
            for ((word, shortcut) in entries) {
                // Cancellation stops before the next pair, so pairs already added stay written.
                coroutineContext.ensureActive()
                manager.addWord(word, shortcut)
            }
        } finally {
            // Collect the result even when cancelled.
            withContext(NonCancellable) {
                // NonCancellable lets the suspending getAllWords run after cancellation, but the
                // cancellation still propagates after finally, so the return is reached only on
                // normal completion.
                matched = findMatchingEntries(entries, manager.getAllWords())
            }
        }
        return matched
    }

    // Add a suggestion word and report it when it was not already stored as a non-typed entry.
    suspend fun addWord(context: Context, word: String) {
        // Strings with no letter, such as "123", are ignored.
        if (!word.any { it.isLetter() }) return
        // True only when a row existed beforehand and was not TYPED; a missing row or a database
        // error gives false, so the word is reported if it is found afterwards.
        val note = findEntry(context, word)?.let { it.source != WordSource.TYPED } == true
        val manager = UserDictionaryManager.getInstance(context)
        manager.addSuggestionWord(word)
        if (!note) {
            if (isWordInDatabase(context, word)) {
                WordRevertCache.updateWords(added = listOf(word))
            }
        }
    }

    /**
     * Exact-case lookup; a database error yields false.
     */
    suspend fun isWordInDatabase(context: Context, word: String): Boolean {
        return try {
            val dao = UserDictionaryDatabase.Companion.getDatabase(context).userDictionaryDao
            dao.getWord(word) != null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "User dictionary DB unavailable")
            false
        }
    }

    // Try every case variant of the word; null when the DB is unavailable.
    private suspend fun anyCaseVariantMatches(
        word: String,
        isWordInDatabase: suspend (String) -> Boolean,
    ): Boolean? {
        return try {
            // Stops at the first variant found; an exception from any lookup ends the search and
            // yields null.
            wordCaseVariants(word).any { isWordInDatabase(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "User dictionary DB unavailable")
            null
        }
    }

    // Returns true if word (or any case variant) is present in the database.
    // When the DB is unavailable, returns true.
    // A known result is cached only while the observeDatabase() observer is active.
    suspend fun isKnownWord(context: Context, word: String): Boolean {
        // A cached answer is returned without touching the database.
        heldWords.get(word)?.let { return it }
        val keepCaching = observeDatabase(context)
        // Taken before the lookup and handed to putIfCurrent with a getter for the current value.
        val generation = storedGeneration.get()
        val result = anyCaseVariantMatches(word) { variant ->
            UserDictionaryDatabase.Companion.getDatabase(context).userDictionaryDao.getWord(variant) != null
        }
        // Null (database unavailable) is never cached.
        if (result != null) {
            if (keepCaching) {
                heldWords.putIfCurrent(word, result, generation) { getGeneration() }
            }
            return result
        }
        // DB unavailable: treat the word as known.
        return true
    }

    suspend fun getDictionaryEntry(
        context: Context,
        word: String,
    ): UserDictionaryWord? {
        val entry = findEntry(context, word)
        // Rows from any other source are returned as null, the same as a missing word.
        return entry?.takeIf { it.source == WordSource.ADDED_FROM_DICTIONARY }
    }

    suspend fun isUntypedWord(
        context: Context,
        word: String,
    ): Boolean {
        // The set checks only the exact word; when it cannot be loaded, a single-row query decides
        // instead.
        val wordSet = loadWordSet(context)
        return wordSet?.contains(word)
            ?: (findEntry(context, word)?.let { it.source != WordSource.TYPED } == true)
    }

    suspend fun hasMatchingEntry(context: Context, word: String, shortcut: String?): Boolean {
        val rows = findEntry(context, word)
        // listOfNotNull turns a missing row into an empty list, so the result is false.
        return findMatchingEntries(listOf(word to shortcut), listOfNotNull(rows)).isNotEmpty()
    }

    private suspend fun findEntry(context: Context, word: String): UserDictionaryWord? {
        return try {
            val dao = UserDictionaryDatabase.Companion.getDatabase(context).userDictionaryDao
            dao.getWord(word)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "User dictionary DB unavailable")
            null
        }
    }

    private suspend fun loadWordSet(context: Context): Set<String>? {
        // A cached set is returned without checking the observer.
        storedWordsSet?.let { return it }
        // The set is loaded only while an observer is registered; otherwise the caller falls back
        // to per-row queries.
        if (!observeDatabase(context)) return null
        val generation = storedGeneration.get()
        val rows = try {
            val dao = UserDictionaryDatabase.Companion.getDatabase(context).userDictionaryDao
            dao.getNonTypedWords()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "User dictionary DB unavailable")
            return null
        }
        val set = rows.mapTo(HashSet()) { it.word }
        // If the generation was 3 when the query started and 4 when it finished, the set is
        // neither stored nor returned, and the caller falls back.
        return if (storedGeneration.get() == generation) {
            storedWordsSet = set
            set
        } else {
            null
        }
    }

    /**
     * Per-word answers from isKnownWord, cleared when observeDatabase registers its observer.
     */
    private val heldWords = AnswerCache()
}

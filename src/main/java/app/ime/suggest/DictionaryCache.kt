/*
 * Answers whether a word is in the English pack and keeps the pack's lexicon open between calls.
 * lookupWord gets the en_US pack descriptor, asking the provider once to make English available if
 * it is absent. It then reuses the lexicon in opened when its file and stamp still match, or loads
 * a fresh one and stores it there. Any failure becomes a null answer, and clearOpened forces the
 * next lookup to reload.
 */
package app.ime.suggest

import android.content.Context
import android.util.Log
import app.autocorrect.DictionaryProvider
import app.correction.DictionaryLoader
import app.correction.PackLexicon
import app.langpack.PackDescriptor
import app.navigation.LambdaAdapter
import app.navigation.SwitchLambda
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Keeps the English pack's lexicon open and answers whether a word is known to it.
 */
internal object DictionaryCache {

    /** Lexicon opened last; reused while its file and stamp still match the pack. */
    @Volatile
    var opened: ModelInfo? = null
        private set
    private val swapWatch = CoroutineScope(
        SupervisorJob() +
            Dispatchers.Default,
    )
    /** Set once the swap watcher has been started. */
    private val watching = AtomicBoolean(false)
    /**
     * Holds the last unreadable-pack message, so loadLexicon throws, and thereby logs, only when
     * that message changes.
     */
    private val rejected = RepeatedMessageFilter()

    fun clearOpened() {
        opened = null
    }

    /** Whether [word] is in the English pack; `null` when the pack is missing or can't be read. */
    internal fun lookupWord(context: Context, word: String): Boolean? {
        return try {
            val manager = DictionaryProvider.getInstance(context)
            val half = manager.packStore
                .loadPack("en_US")
                ?: if (manager.ensureEnglishAvailable()) {
                    manager.packStore.loadPack("en_US")
                } else {
                    null
                }
            if (half == null) return null
            val entryName = half.ctlmFile()
            val lex =
                cachedLexicon(entryName, half)
                    ?: loadLexicon(entryName, half)
                    ?: return null
            // This check runs after the lexicon is loaded, so a missing pack still yields null for
            // an empty or over-32-character word; only with a lexicon do such words give false.
            if (word.isEmpty() || word.length > 32) return false
            CaseInsensitiveMatcher.matchesWithCase(word, LambdaAdapter(lex, 20), SwitchLambda(lex, 11), 0, 0)
        } catch (t: Throwable) {
            recordReadFailure(t)
            null
        }
    }

    private fun recordReadFailure(t: Throwable) {
        Log.w("DictionaryCache", "English pack read failed", t)
    }

    private fun cachedLexicon(
        file: File,
        descriptor: PackDescriptor,
    ): PackLexicon? {
        val prev = opened ?: return null
        // A different file or a different stamp rejects the cache and sends the caller to
        // loadLexicon.
        if (prev.model != file || prev.stamp != descriptor.stamp) {
            return null
        }
        return prev.pack
    }

    private fun loadLexicon(
        file: File,
        descriptor: PackDescriptor,
    ): PackLexicon? {
        val freshPack = DictionaryLoader.load(file)
        if (freshPack == null) {
            val msg = "English pack unreadable: ${descriptor.name} v${descriptor.version} " +
                "lite=${descriptor.isLite}"
            if (rejected.isNewMessage(msg)) {
                throw IllegalStateException(msg)
            }
            return null
        }
        opened = ModelInfo(
            model = file,
            stamp = descriptor.stamp,
            version = descriptor.version,
            lite = descriptor.isLite,
            pack = freshPack,
        )
        // compareAndSet lets only the first successful load launch on swapWatch, however many
        // threads are loading.
        if (watching.compareAndSet(false, true)) {
            swapWatch.launch { }
        }
        return freshPack
    }
}

/*
 * Decides whether glide decoding may run for the current layout and, when it may, turns a touch
 * trace into ranked word suggestions. updateKeys has to run first: it stores the key map and
 * subtype that every later check reads, pushes changed geometry to the prediction backend and
 * invalidates the fit cache. isFitAllowed checks suggestion policy and backend language, then
 * reads the fit cache, launching a background sample through scheduleFit when the cache reports
 * the key available. decodeCandidates queries the backend, drops results if the language changed
 * or the fit stopped being allowed, and reorders by personalization bias.
 */
package app.gesture

import android.content.Context
import app.autocorrect.DictionaryProvider
import app.collections.KeyMap
import app.dictionary4.WordRevertCache
import app.keyboard.textkey.KeyEntry
import app.keygeometry.buildKeyMap
import app.keygeometry.countMatchingKeys
import app.keygeometry.toKeySpec
import app.subtype.Subtype
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Handles gesture typing decoding.
 */
class GestureTypingEngine(context: Context) {
    private val predictionManager = DictionaryProvider.getInstance(context)
    val personalization: BiasStore = BiasStore(context).also { store -> store.loadInBackground() }

    /**
     * Guards points and textBefore, which are written by input calls and read when TouchHistory
     * snapshots are taken.
     */
    private val lock = Any()
    private val points = PointBuffer()
    private var textBefore = ""

    private val fitCache = RetryGate()

    /**
     * Set while a fit sample runs, so at most one scheduleFit body runs at a time; cleared in the
     * sample's finally block.
     */
    private val fitInFlight = AtomicBoolean(false)
    /**
     * SupervisorJob keeps one failed fit coroutine from cancelling the scope for later ones.
     */
    private val fitScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * The block yields null while no subtype or key map is known; otherwise it builds a probe for
     * the current key and also schedules a fit for it.
     */
    private val fitWarmer = Poller(fitScope, ::fitAnswered) {
        val key = currentFitKey() ?: return@Poller null
        val map = keysByCharacter ?: return@Poller null
        FitProbe(key, map, fitCache.generation)
            .also { scheduleFit(it.fitKey, it.keysByCharacter, it.generation) }
    }

    @Volatile private var keysByCharacter: KeyMap? = null
    @Volatile private var layoutSubtype: Subtype? = null

    /**
     * A fit answer is keyed by layout subtype, the backend's last loaded language and whether the
     * engine is loaded, so a change to any of them needs a new sample.
     */
    private data class FitProbe(val fitKey: Triple<Subtype, String, Boolean>, val keysByCharacter: KeyMap, val generation: Long)

    /** True when no fit is needed or the cache already holds an answer for the current key. */
    private fun fitAnswered(): Boolean {
        val subtype = layoutSubtype
        if (subtype != null && keysByCharacter != null) {
            // A language mismatch returns false here, even though isFitAllowed will refuse that
            // layout anyway.
            if (!matchesPredictionLanguage(subtype)) return false
            val fitKey = currentFitKey()
            if (fitKey != null) return fitCache.isFresh(fitKey)
        }
        /**
         * Without a subtype or key map nothing can be fitted, so there is nothing to wait for.
         */
        return true
    }

    fun addPoint(position: Position) {
        synchronized(lock) { points.addPoint(position.x, position.y, position.time) }
    }

    fun clearPoints() {
        synchronized(lock) { points.clear() }
    }

    private fun currentFitKey(): Triple<Subtype, String, Boolean>? {
        val subtype = layoutSubtype ?: return null
        return Triple(subtype, predictionManager.getLastLoadedLanguage(), predictionManager.isEngineLoaded())
    }

    /** True only while the prediction engine is ready with this layout's language loaded. */
    private fun matchesPredictionLanguage(subtype: Subtype): Boolean {
        if (predictionManager.isGlideTypingReady()) {
            val language = predictionManager.getLastLoadedLanguage()
            // Only the primary subtag is compared, so "en-US" and "en_GB" both match "en"; an
            // empty backend language never matches.
            if (
                language.isNotEmpty() &&
                normalizeLanguageTag(language) == normalizeLanguageTag(subtype.primaryLocale.localeTag)
            ) {
                return true
            }
        }
        return false
    }

    /** True when suggestions are not allowed for the layout's composer language and locale. */
    fun hasLanguageMismatch(): Boolean {
        val subtype = layoutSubtype ?: return false
        return !SuggestionPolicy.isSuggestionAllowed(
            subtype.composer.componentId,
            subtype.primaryLocale.localeTag,
        )
    }

    fun isFitAllowed(): Boolean {
        // The generation is captured first and passed through scheduleFit to fitCache.store with
        // the sampled result.
        val generation = fitCache.generation
        val subtype = layoutSubtype ?: return false
        if (
            SuggestionPolicy.isSuggestionAllowed(subtype.composer.componentId, subtype.primaryLocale.localeTag) &&
            matchesPredictionLanguage(subtype)
        ) {
            val backendLanguage = predictionManager.getLastLoadedLanguage()
            // Without a key map there is nothing to sample, so the policy and language checks
            // alone allow the fit.
            val keys = keysByCharacter ?: return true
            val fitKey = Triple(subtype, backendLanguage, predictionManager.isEngineLoaded())
            val now = System.currentTimeMillis()
            // A sample is launched in the background when the cache reports the key available now;
            // this call does not wait for it.
            if (fitCache.isAvailable(fitKey, now)) {
                scheduleFit(fitKey, keys, generation)
            }
            // A missing cached answer counts as false, so requests before the first sample
            // finishes are refused.
            return fitCache.lookup(fitKey, now) ?: false
        }
        return false
    }

    suspend fun decodeCandidates(history: TouchHistory, limit: Int, renderBold: Boolean): List<String> {
        // isFitAllowed is checked again after the backend call, since the layout or language can
        // change while predictGlide suspends.
        if (history.isEmpty || !isFitAllowed()) return emptyList()
        val backendAtRequest = predictionManager.getLastLoadedLanguage()
        val suggestions = try {
            // Asks for four more than limit, leaving room for words later dropped by
            // WordRevertCache.
            predictionManager.predictGlide(
                history.xs, history.ys, history.ts, history.count,
                history.textBefore, limit + 4, renderBold
            )
        }
        catch (error: Exception) {
            Timber.e(error, "GlideDebug: decode failed")
            return emptyList()
        }
        // Results are discarded if the backend's loaded language changed during the call, so one
        // language's words are not shown for another.
        if (
            suggestions.isEmpty() ||
            predictionManager.getLastLoadedLanguage() != backendAtRequest ||
            !isFitAllowed()
        ) return emptyList()
        // Each score is raised by half the stored bias: a word scoring 10 with bias 4 ranks as 12,
        // above a word scoring 11.5 with no bias. Removed words are filtered after sorting, then
        // the list is cut to limit.
        return suggestions
            .map { c -> c.word to (c.score + 0.5 * personalization.getBias(c.word)) }
            .sortedByDescending { it.second }
            .map { it.first }
            .filterNot { w -> WordRevertCache.isWordRemoved(w) }
            .take(limit)
    }

    /** The engine decodes with one decoder: 1 while it is loaded, else 0. */
    fun decoderPoolSize(): Int = if (predictionManager.isEngineLoaded()) 1 else 0

    fun resetFitCache() {
        fitCache.invalidate(false)
        // The warmer is polled with true, as updateKeys does when geometry or subtype changed.
        fitWarmer.poll(true)
    }

    private fun scheduleFit(fitKey: Triple<Subtype, String, Boolean>, keysByCharacter: KeyMap, generation: Long) {
        // A call that loses the compareAndSet schedules nothing; the running sample reschedules
        // itself only when the current key differs from its own or its answer was not stored.
        if (!fitInFlight.compareAndSet(false, true)) return
        fitScope.launch {
            val result = try {
                val entries = predictionManager.topCandidates(300)
                // The layout fits when at least 20% of the top 300 candidates are counted by
                // countMatchingKeys: 60 of 300 gives 6000 >= 6000 and passes, 59 does not. An
                // empty sample is no fit.
                entries.isNotEmpty() && entries.countMatchingKeys(keysByCharacter) * 100 >= entries.size * 20
            } catch (error: Exception) {
                Timber.e(error, "GlideDebug: fit sample failed")
                // A failed sample yields null, which is not stored, and finally still clears
                // fitInFlight.
                null
            } finally {
                fitInFlight.set(false)
            }
            val now = System.currentTimeMillis()
            val stored = result != null && fitCache.store(generation, now, fitKey, result)
            val nextGeneration = fitCache.generation
            val currentKey = currentFitKey()
            val currentKeys = this@GestureTypingEngine.keysByCharacter
            // Resamples with fresh values when the key changed during sampling or a real answer
            // was not stored; a null result with an unchanged key is not retried here.
            if (
                currentKey != null &&
                currentKeys != null &&
                (currentKey != fitKey || (result != null && !stored))
            ) {
                scheduleFit(currentKey, currentKeys, nextGeneration)
            }
        }
    }

    fun setTextBefore(value: String) {
        // Only the last 200 characters are kept as decoding context.
        synchronized(lock) { textBefore = value.takeLast(200) }
    }

    fun updateKeys(rects: List<KeyEntry>, subtype: Subtype) {
        val newMap = if (rects.isEmpty()) null else
            rects.map { it.toKeySpec() }.buildKeyMap(rects)
        val old = keysByCharacter
        // When either map is null, geometry changed unless both are null; otherwise maps differ by
        // size or by the key at any index.
        val geometryChanged = if (old == null || newMap == null) {
            old !== newMap
        } else {
            old.size != newMap.size || (0 until old.size).any { old.keyAt(it) != newMap.keyAt(it) }
        }
        val subtypeChanged = layoutSubtype != subtype
        // Fields are assigned before the backend and cache are touched, so checks triggered below
        // read the new layout.
        keysByCharacter = newMap
        layoutSubtype = subtype
        // The decoder's glide keyboard is built from the letter keys' geometry.
        if (geometryChanged) {
            // Width and height are the largest right and bottom edges of the visible key bounds,
            // or 0 with no keys.
            predictionManager.setKeyGeometry(
                ArrayList(newMap?.toList() ?: emptyList()),
                rects.maxOfOrNull { it.visibleBounds.right } ?: 0f,
                rects.maxOfOrNull { it.visibleBounds.bottom } ?: 0f,
            )
        }
        // A subtype change alone skips invalidation, since the subtype is already part of the fit
        // key.
        if (geometryChanged) fitCache.invalidate(true)
        fitWarmer.poll(geometryChanged || subtypeChanged)
    }

    fun getPointSnapshot(): TouchHistory {
        synchronized(lock) {
            // Arrays and count are read in one critical section so count matches the copied data.
            return TouchHistory(points.getXs(), points.getYs(), points.getTimestamps(), points.size, textBefore)
        }
    }

    /** Snapshot of the given points together with the current text before the cursor. */
    fun getPointSnapshotFor(positions: List<Position>): TouchHistory {
        // The buffer is local and filled outside the lock; only the read of textBefore needs it.
        val snapshot = PointBuffer()
        positions.forEach { snapshot.addPoint(it.x, it.y, it.time) }
        val context = synchronized(lock) { textBefore }
        return TouchHistory(snapshot.getXs(), snapshot.getYs(), snapshot.getTimestamps(), snapshot.size, context)
    }

    companion object {
        /**
         * Keeps the text before the first '-' or '_', lowercased with the root locale: "pt_BR"
         * becomes "pt".
         */
        fun normalizeLanguageTag(value: String): String =
            value.split('-', '_')
                .first()
                .lowercase(Locale.ROOT)
    }
}

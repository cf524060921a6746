/*
 * Keeps a float bias for each word, keyed by the lowercased word, in memory and saves it to shared
 * preferences. Loading runs lazily on an IO coroutine, started by loadInBackground or by the first
 * adjustBias, and getBias returns 0 until it finishes. Each adjustment clamps the bias to [-2, 2],
 * drops entries that reach exactly zero, trims the map to 300 entries and schedules a debounced
 * rewrite of the whole preferences file.
 */
package app.gesture

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BiasStore(context: Context) {

    private val appContext: Context = context.applicationContext
    private val biases = ConcurrentHashMap<String, Float>()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    @Volatile
    private var prefsOrNull: SharedPreferences? = null
    @Volatile
    private var loaded = false
    @Volatile
    private var saveJob: Job? = null
    private val saveLock = Any()

    private fun ensureLoaded(): Boolean {
        if (!loaded) {
            synchronized(this) {
                if (loaded) return true
                // If no preferences are available, the load is not marked done, so a later call
                // tries again.
                val prefs = getPrefs() ?: return false
                try {
                    for ((key, value) in prefs.all) {
                        val v = (value as? Float) ?: continue
                        biases[key] = v
                    }
                } catch (t: Throwable) {
                    // Unreadable entries are skipped.
                }
                // This is set even when reading threw part way, so a failed read is not repeated
                // and only the entries read before the failure are kept.
                loaded = true
            }
        }
        return true
    }

    // Writes all biases after a short pause; a newer save replaces a pending one.
    private fun scheduleSave() {
        synchronized(saveLock) {
            saveJob?.cancel()
            saveJob = scope.launch {
                delay(2000)
                try {
                    val prefs = getPrefs() ?: return@launch
                    val edit = prefs.edit()
                    // Clearing first makes the stored file match the map, so removed or trimmed
                    // words also leave the file.
                    edit.clear()
                    for ((key, value) in biases) {
                        edit.putFloat(key, value)
                    }
                    edit.apply()
                } catch (t: Throwable) {
                    // Failures are ignored.
                }
            }
        }
    }

    // Keeps at most 300 entries.
    private fun trimBiases() {
        if (biases.size > 300) {
            // Entries with the smallest absolute bias are dropped first; for example, with 302
            // entries the two closest to zero are removed.
            biases.entries.sortedWith(compareBy<Map.Entry<String, Float>> { abs(it.value) })
                .take(biases.size - 300)
                .forEach { biases.remove(it.key) }
        }
    }

    fun adjustBias(word: String, delta: Double) {
        if (word.isBlank()) return
        scope.launch {
            if (!ensureLoaded()) return@launch
            val key = word.lowercase()
            synchronized(biases) {
                val current = biases[key] ?: 0f
                // Example: a current bias of 1.5 plus a delta of 0.8 gives 2.3, which is stored as
                // 2.0.
                val updated = (current + delta).coerceIn(-2.0, 2.0).toFloat()
                if (updated == 0f) {
                    biases.remove(key)
                } else {
                    biases[key] = updated
                }
                trimBiases()
            }
            scheduleSave()
        }
    }

    fun getBias(word: String): Double {
        // Before loading completes, every word reads as 0.0; the lookup lowercases the word the
        // same way adjustBias does.
        if (loaded && !biases.isEmpty()) return (biases[word.lowercase()] ?: 0f).toDouble()
        return 0.0
    }

    /**
     * Only a successful lookup is cached, so a failed one is retried on the next call.
     */
    fun getPrefs(): SharedPreferences? {
        prefsOrNull?.let {
            return it
        }
        val prefs = runCatching {
            appContext.getSharedPreferences("glide_personalization", Context.MODE_PRIVATE)
        }.getOrNull()
        if (prefs != null) prefsOrNull = prefs
        return prefs
    }

    fun loadInBackground() {
        if (!loaded) {
            scope.launch {
                ensureLoaded()
            }
        }
    }

    companion object
}

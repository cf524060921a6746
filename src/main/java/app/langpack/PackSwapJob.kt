/*
 * Reloads the engine's pack when it reports a reload is needed, checking before and again inside
 * swapMutex. The swap step may run through an optional swapWrapper. After a successful load it
 * notifies listeners, logs timing, tracks a pack_swap event and applies PackManager, with tracking
 * failures dropped and applying failures logged.
 */
package app.langpack

import android.content.Context
import android.os.SystemClock
import app.autocorrect.PredictionManager
import app.spelling.PackManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.withLock

internal suspend fun PackScheduler.runPackSwap(engine: PredictionManager, context: Context) {
    try {
        if (!engine.needsReload()) return
        swapMutex.withLock {
            // Rechecked under the lock so a caller that waited behind another swap returns without
            // swapping again.
            if (!engine.needsReload()) return
            var swapped = false
            // The lambda's result, wasLastReloadHotSwap, becomes live, while swapped is set inside
            // it and read after it returns.
            val swap: suspend () -> Boolean = {
                engine.ensureBundledEnglish(engine.getLastLoadedLanguage())
                engine.hotSwapPack()
                swapped = engine.isEngineLoaded()
                if (swapped) engine.reloadUserDictionary() else syncInstalledStates(engine)
                engine.wasLastReloadHotSwap()
            }
            val start = SystemClock.uptimeMillis()
            // A registered wrapper runs the swap if present, otherwise it runs directly.
            val wrapper = swapWrapper
            val live = if (wrapper != null) wrapper(swap) else swap()
            // swapped is true only when the engine loaded; otherwise installed states were
            // resynced and nothing is announced.
            if (swapped) {
                notifySwapListeners()
                val duration = SystemClock.uptimeMillis() - start
                logDebug(
                    "swapped to " + (if (engine.isEngineLoaded()) "4.1" else "") +
                            " " + engine.getPackVariant() + " v" + engine.getPackVersion() +
                            " (hot=" + engine.wasLastReloadHotSwap() + ") in " + duration + " ms"
                )
                runCatching {
                    // True only when the last language yields exactly one variant, en_US; en_US
                    // plus en_GB gives false.
                    val isOnlyEnUs =
                        (PackUtils.getLanguageVariants(engine.getLastLoadedLanguage()).singleOrNull() == "en_US")
                    var extras: Map<String, Any?> = emptyMap()
                    if (isOnlyEnUs) {
                        val status = verifyStatus(context, "pack_swap", "en_US")
                        val source = (sources as Map<String?, String>)["en_US"]
                        if (source != null) extras = mapOf(Pair("source", source))
                        // On a key clash the right-hand map wins, so the source from extras
                        // overrides any source in status.
                        extras = status + extras
                    }
                    host.track(
                        "pack_swap", mapOf(
                            Pair("language", engine.getLastLoadedLanguage()),
                            Pair("live", live),
                            Pair("hot", engine.wasLastReloadHotSwap()),
                            Pair("ms", duration),
                            Pair("tier", engine.getPackVariant()),
                            Pair("version", engine.getPackVersion())
                        ) + extras
                    )
                    // Removing the en_US source after tracking keeps a later swap from reporting
                    // it again.
                    if (isOnlyEnUs) (sources as MutableMap<String?, String?>).remove("en_US")
                }
                runCatching { PackManager.apply(context, engine) }.onFailure {
                    logWarning("after swap: " + it.message)
                }
            }
        }
    } catch (t: Throwable) {
        if (t is CancellationException) throw t
        logWarning("swap failed: " + t.message)
    }
}

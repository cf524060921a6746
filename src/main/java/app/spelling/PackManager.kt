/*
 * Routes app and service lifecycle events to PackScheduler and pushes Remote Config flags and pack
 * details into the prediction engine. Every entry point first registers a host wrapping the
 * application context, once per process. Each one logs any Exception instead of throwing it. apply
 * records whether the last Remote Config fetch succeeded, and ensureApplied reruns apply until
 * that flag is set, spaced out by a shared RetryBackoff.
 */
package app.spelling

import android.content.Context
import android.os.SystemClock
import app.autocorrect.PredictionManager
import app.backup.TypingMetrics
import app.langpack.PackScheduler
import app.langpack.PackState
import app.langpack.PackUtils
import com.syrono.ai.keyboard.FlorisImeService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import timber.log.Timber

object PackManager {

    /**
     * Volatile so the unsynchronized first check in installHost sees a write made inside the lock.
     */
    @Volatile
    private var hostInstalled = false

    /**
     * Set by apply from the last fetch status; while it is true, ensureApplied does nothing.
     */
    @Volatile
    private var resolved = false

    private val ensureBackoff = RetryBackoff()

    fun installHost(context: Context) {
        if (hostInstalled) return
        // The second check under the lock keeps concurrent callers from setting the host twice.
        synchronized(PackManager) {
            if (hostInstalled) return
            val application = context.applicationContext ?: context
            PackScheduler.setHost(HostContext(application))
            hostInstalled = true
        }
    }

    fun applyToService(service: FlorisImeService, engine: PredictionManager) {
        try {
            installHost(service)
            PackScheduler.onServiceStarted(service, engine)
        } catch (e: Exception) {
            Timber.e("PackManager: ${e.message}")
        }
    }

    fun apply(context: Context, engine: PredictionManager) {
        try {
            installHost(context)
            engine.setLearnedChannelEnabled(isLearnedChannelEnabled())
            // A loaded engine reports "4.1"; otherwise the metric records "none".
            val version = if (engine.isEngineLoaded()) "4.1" else ""
            val finalVersion = version.ifEmpty { "none" }
            TypingMetrics.setEngineVersion(finalVersion)
            TypingMetrics.setPackInfo(engine.getPackVersion(), engine.getPackVariant())
            var isResolved = false
            try {
                val info = FirebaseRemoteConfig.getInstance().info
                // Only a successful last fetch counts; any other status or an exception leaves
                // resolved false.
                isResolved = (info.lastFetchStatus
                        == FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS)
            } catch (e: Exception) {
                isResolved = false
            }
            resolved = isResolved
            PackScheduler.onLanguageLoaded(context, engine)
        } catch (e: Exception) {
            Timber.e("PackManager: ${e.message}")
        }
    }

    fun applyLanguage(context: Context, engine: PredictionManager, language: String) {
        try {
            installHost(context)
            val labels = PackScheduler.hostVersions()
            // A missing en_US entry gives version 0.
            val versionCode = labels["en_US"] as Int?
            engine.setEnglishPackVersion(versionCode ?: 0)
            engine.setLearnedChannelEnabled(isLearnedChannelEnabled())
        } catch (e: Exception) {
            Timber.e("PackManager: ${e.message}")
        }
    }

    fun ensureApplied(context: Context, engine: PredictionManager) {
        if (resolved) return
        val now = SystemClock.uptimeMillis()
        // If the backoff grants no permit at this uptime, the call returns without reapplying.
        if (!ensureBackoff.tryAcquire(now)) return
        Timber.d("PackManager: ensureApplied re-apply")
        apply(context, engine)
    }

    fun resetBackoff() {
        ensureBackoff.reset()
    }

    /**
     * Resets the same backoff as resetBackoff.
     */
    fun resetEnsureBackoff() {
        ensureBackoff.reset()
    }

    fun isLearnedChannelEnabled(): Boolean {
        try {
            val value = FirebaseRemoteConfig.getInstance().getValue("frc_engine4_learned_channel")
            val source = value.source
            // A static source means neither a remote nor a default value exists for the key, so
            // the method falls back to true, as it also does on exceptions.
            if (source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
                return value.asBoolean()
            }
        } catch (e: Exception) {
            // Fall through to default
        }
        return true
    }

    fun findStateForLanguage(language: String, states: Map<String, PackState>): PackState? {
        // Returns the state of the first variant, in the order given by getLanguageVariants, that
        // has an entry, or null if none does.
        val variants = PackUtils.getLanguageVariants(language)
        for (variant in variants) {
            val labels = states[variant]
            if (labels != null) return labels
        }
        return null
    }

    fun applyLanguageAt(context: Context, engine: PredictionManager, language: String, now: Long) {
        try {
            installHost(context)
            PackScheduler.requestLanguage(context, engine, language, now)
        } catch (e: Exception) {
            Timber.e("PackManager: ${e.message}")
        }
    }
}

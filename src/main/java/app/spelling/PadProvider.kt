/*
 * Connects the pack fetcher interface to the spelling engine, handing setup, cleanup, analytics
 * and cache work to engine-wide objects. Only the en_US locale gets a pad download. Failures
 * reading preferences, subtypes or remote config become missing values instead of exceptions.
 */
package app.spelling

import android.content.Context
import app.analytics2.AnalyticsFacade
import app.backup.AppResolver
import app.dictionary4.WordRevertCache
import app.install.InstallEnvironment
import app.langpack.InstallInfo
import app.langpack.PackFetcher
import app.langpack.ProgressListener
import app.langpack.StateCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class PadProvider(private val app: Context) : PackFetcher {
    override fun initialize(context: Context, environment: InstallEnvironment) {
        AutocorrectAdaptiveLevel.apply(context)
        PackManager.apply(context, environment)
    }

    override fun cleanup(context: Context) {
        BigramFlusher.getFlusher(context).flush()
    }

    override fun queryPacks(context: Context, event: String, name: String): Map<String, Any?> {
        val arm = try {
            context.getSharedPreferences("pad_english", Context.MODE_PRIVATE).getString("arm", null)
        } catch (e: Exception) {
            // Any failure to read preferences just leaves out the arm entry.
            null
        }
        val rawExtras: Map<String, Any?> = if (arm != null) mapOf("arm" to arm) else emptyMap()
        val enUS: Map<String, Any?> =
            if (event == "pack_download" && name == "en_US") mapOf("pad_wait_ms" to 0L) else emptyMap()
        // Later maps win on duplicate keys, so the en_US wait entry overrides any pad_wait_ms from
        // the engine install info, and engine values override the stored arm.
        return rawExtras + EngineLoader.buildInstallInfo(context) + enUS
    }

    override fun clearCache(context: Context) {
        EngineLoader.applyArmProperty(context)
    }

    override fun saveTags(event: String, tags: LinkedHashMap<String, Any?>) {
        AnalyticsFacade.trackEvent(event, tags)
    }

    // Installed subtypes as (id, language tag) pairs, or null when they cannot be read.
    override fun getPackList(): List<Pair<Long?, String>>? = runCatching {
        // Any exception while reading the app flow or subtypes yields null rather than
        // propagating.
        AppResolver.getAppFlowT(app).value.getSubtypesFlow().value.map { subtype ->
            subtype.getId() to subtype.getPrimaryLocale().toTag('-')
        }
    }.getOrNull()

    override fun setVersion(version: Long?, keepCache: Boolean) {
        // Stale revert-cache entries are purged only when a version is known and the caller does
        // not ask to keep the cache.
        if (!keepCache && version != null) {
            WordRevertCache.removeStale(version)
        }
    }

    override fun getVersion(): Long? = WordRevertCache.nextGeneration()

    override fun getLocale(): String? = try {
        FirebaseRemoteConfig.getInstance().getValue("frc_pack_versions").asString()
    } catch (e: Exception) {
        null
    }

    override suspend fun downloadPack(
        context: Context,
        environment: InstallEnvironment,
        locale: String,
        version: Int,
        progress: ProgressListener,
        callback: StateCallback,
        onLateInstall: (String) -> Unit
    ): InstallInfo {
        // Other locales return NONE without starting the pad flow.
        if (locale != "en_US") return InstallInfo.NONE
        val result = EngineLoader.runPadFlow(context, environment, version, progress, callback) {
            // Late installs are reported under the same pad tag as the returned InstallInfo.
            onLateInstall("pad")
        }
        return InstallInfo("pad", mapOf("pad_wait_ms" to result.waitedMs), result.installed)
    }
}

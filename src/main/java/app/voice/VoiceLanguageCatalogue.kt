package app.voice

import android.content.Context
import android.content.SharedPreferences
import com.syrono.ai.keyboard.App
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * Voice-language catalogue. Fetches the catalogue from the `v1/voiceLanguages` endpoint on a
 * background thread (weekly throttle, ETag-based so unchanged catalogues are one 304) and exposes
 * the active catalogue. The raw response body is cached to [SharedPreferences], and the bundled
 * set is used as the offline/first-load fallback.
 */
object VoiceLanguageCatalogue {

    private const val PREFS_NAME = "voice_language_catalogue"
    private const val KEY_BODY = "body"
    private const val KEY_ETAG = "etag"
    private const val KEY_ATTEMPTED_AT = "attempted_at"

    /** Weekly refresh throttle (7 days). */
    private const val REFRESH_TTL_MS = 7 * 24 * 60 * 60 * 1000L

    // The fetch runs on IO, so OkHttp's blocking execute is permitted here.
    private val client by lazy { OkHttpClient() }

    /**
     * Written by initialize on the caller's thread and read on IO threads, so it must be volatile.
     */
    @Volatile
    private var appContext: Context? = null

    private val ioScope = CoroutineScope(Dispatchers.IO)

    /** Guards against overlapping refreshes. */
    private val inFlight = AtomicBoolean(false)

    /**
     * Starts with the bundled set so collectors always get a catalogue, even before the cache
     * loads or with no network.
     */
    internal val _active: MutableStateFlow<VoiceLanguageCatalogueModel> =
        MutableStateFlow(VoiceLanguageCatalogueParser.bundledVoiceLanguageCatalogue)
    val active: StateFlow<VoiceLanguageCatalogueModel> = _active.asStateFlow()

    fun initialize(app: App) {
        appContext = app.applicationContext
        // The cached catalogue, then the weekly refresh from v1/voiceLanguages (CatalogueCacheLoader);
        // a missing or unparsable cached body leaves the bundled catalogue active.
        ioScope.launch { CatalogueCacheLoader() }
    }

    /** Manual "check for language updates" path — clears the weekly throttle then refreshes. */
    fun refreshInBackground() {
        if (appContext == null) return
        ioScope.launch {
            val prefs = getPreferences()
            try {
                val committed = try {
                    // commit is synchronous, so the cleared timestamp is stored before
                    // refreshCatalogue reads it. With no preferences this counts as done.
                    prefs?.edit()?.putLong(KEY_ATTEMPTED_AT, 0L)?.commit() ?: true
                } catch (e: Exception) {
                    false
                }
                // If the clear failed the weekly throttle could still block, so the refresh is
                // skipped.
                if (!committed) return@launch
            } catch (_: Exception) {
                // storage unavailable — still attempt the refresh
            }
            refreshCatalogue()
        }
    }

    /**
     * Fetch the catalogue if the weekly throttle allows, then parse / cache / swap. The throttle
     * timestamp is advanced only after the URL has been built, so a malformed endpoint never
     * suppresses retries. Safe to call from any thread; caller supplies the IO dispatcher.
     */
    internal fun refreshCatalogue() {
        val prefs = getPreferences() ?: return
        // Claimed outside the try, so a caller that loses the race never reaches finally and never
        // clears the winner's flag.
        if (!inFlight.compareAndSet(false, true)) return
        try {
            val now = System.currentTimeMillis()
            val attemptedAt = try {
                prefs.getLong(KEY_ATTEMPTED_AT, 0L)
            } catch (e: Exception) {
                0L
            }
            // A zero stamp, as after a manual refresh, lets the fetch through. So does a stamp
            // later than now, as after a clock change.
            if (now >= attemptedAt && now - attemptedAt < REFRESH_TTL_MS) return

            val url = buildUrl() ?: return
            val committed = try {
                prefs.edit().putLong(KEY_ATTEMPTED_AT, now).commit()
            } catch (e: Exception) {
                false
            }
            // There is no fetch unless this attempt is recorded, so a failing request cannot
            // repeat on every call.
            if (!committed) return

            val requestBuilder = Request.Builder().url(url)
            val etag = try {
                prefs.getString(KEY_ETAG, null)
            } catch (e: Exception) {
                null
            }
            if (etag != null) requestBuilder.header("If-None-Match", etag)

            client.newCall(requestBuilder.build()).execute().use { response ->
                if (!response.isSuccessful) return@use
                val newBody = response.body?.string()
                val parsed = VoiceLanguageCatalogueParser.parseCatalogue(newBody) ?: return@use
                // The new catalogue is live even if the cache write below fails.
                _active.value = parsed
                try {
                    // Body and ETag are written together so the stored ETag matches the stored
                    // body. A null ETag removes the key.
                    prefs.edit()
                        .putString(KEY_BODY, newBody)
                        .putString(KEY_ETAG, response.header("ETag"))
                        .apply()
                } catch (e: Exception) {
                    // Best-effort cache: ignore transient storage failures
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Voice language catalogue refresh failed")
        } finally {
            inFlight.set(false)
        }
    }

    internal fun getPreferences(): SharedPreferences? {
        return try {
            appContext?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        } catch (e: Exception) {
            null
        }
    }

    /** Resolve the catalogue endpoint at call time. */
    private fun buildUrl(): HttpUrl? {
        return try {
            val defaultEndPoint = "https://api.voice-service.example"
            val editedEndPoint: String = try {
                FirebaseRemoteConfig.getInstance().getString("frc_server_end_point_v2")
            } catch (e: Exception) {
                defaultEndPoint
            }
            // Remote Config returns an empty string for an unset key, so a blank value falls back
            // to the default.
            val endPoint: String = editedEndPoint.takeIf { it.isNotBlank() } ?: defaultEndPoint
            endPoint.toHttpUrlOrNull()
                ?.newBuilder("v1/voiceLanguages")
                ?.build()
        } catch (e: Exception) {
            null
        }
    }
}

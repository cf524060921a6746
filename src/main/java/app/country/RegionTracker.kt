/*
 * Finds the signed-in account's IP-based country, state and city, saves them on the backend and
 * sets them as analytics user properties. Both entry points launch on an IO scope, serialize
 * through one mutex and call attemptRegionTracking. That method skips the work when the Firebase
 * uid changed, when the account was already tried in this process, or when the sign-in response
 * already carries a country. Otherwise it queries two geo-IP providers in turn and sends the first
 * valid result to the server. Launch-triggered attempts also check a SharedPreferences backoff: a
 * stored region for the uid stops them, and each failure parks the uid behind a growing delay.
 */
package app.country

import android.content.Context
import android.content.SharedPreferences
import app.analytics2.AnalyticsFacade
import app.backup.AppResolver
import app.network.ApiRepository
import com.syrono.ai.keyboard.usecases.AuthManager
import com.syrono.ai.keyboard.backend.SignInResponse
import com.syrono.ai.keyboard.backend.UpdateUserRegionRequest
import com.syrono.ai.keyboard.backend.UserRegionResponse
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.log.Timber

class RegionTracker(private val context: Context) {

    internal val syroNoServer by lazy { AppResolver.getSyroNoServer(context).value as ApiRepository }

    internal val authManager by lazy { AppResolver.getAuthManager(context).value as AuthManager }

    private val appContext: Context = context.applicationContext

    /**
     * IO dispatcher because fetchRegion makes blocking OkHttp execute calls.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * The uid last passed to attemptRegionTracking, used to allow one unforced attempt per account
     * per instance. The two entry points touch it only while holding mutex.
     */
    private var attemptedUid: String? = null
    internal val mutex = Mutex()

    /**
     * These timeouts bound connecting and each read, which limits how long a lookup holds the
     * mutex.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * Does nothing when no Firebase user is signed in. This path ignores the launch backoff and
     * never records failures; exceptions are only logged.
     */
    fun trackCurrentUserRegion(response: SignInResponse) {
        val firebaseUid = FirebaseAuth.getInstance().uid ?: return
        scope.launch {
            mutex.withLock {
                try {
                    attemptRegionTracking(firebaseUid, response)
                } catch (e: Exception) {
                    Timber.d("RegionTracker - sign-in tracking failed: ${e.message}")
                }
            }
        }
    }

    /**
     * Launch path. It returns early when isLaunchAttemptDue says no, fetches the user from the
     * server and tracks with the "launch" trigger. Any false result parks the uid with one more
     * failure, including skips inside attemptRegionTracking for a changed or already-tried
     * account. A true result needs nothing more, since storeRegion already cleared the backoff.
     */
    fun trackRegionForUid(uid: String) {
        scope.launch {
            mutex.withLock {
                if (!shouldAttemptLaunch(uid)) return@withLock
                val tracked = try {
                    attemptRegionTracking(uid, syroNoServer.getUser(), "launch")
                } catch (e: Exception) {
                    false
                }
                if (!tracked) recordLaunchAttempt(uid, true)
            }
        }
    }

    /**
     * When storage cannot be read, the launch attempt is skipped rather than made.
     */
    private fun shouldAttemptLaunch(uid: String): Boolean {
        return try {
            isLaunchAttemptDue(prefs(appContext), uid, System.currentTimeMillis())
        } catch (e: Exception) {
            Timber.d("RegionTracker - storage unavailable: ${e.message}")
            false
        }
    }

    /** Parks [uid] until the next backoff slot, counting one more failure when [failed]. */
    private fun recordLaunchAttempt(uid: String, failed: Boolean) {
        try {
            val prefs = prefs(appContext)
            // The failure count carries over only when the parked uid is this same account; a
            // different uid starts again from zero.
            var failures = if (prefs.getString(PREF_PARKED_UID, null) == uid) {
                prefs.getInt(PREF_CONSECUTIVE_FAILURES, 0)
            } else {
                0
            }
            if (failures < 0) failures = 0
            // The delay uses the count from before this failure, and the count stops at 5.
            // Successive failures therefore wait 1, 2, 4, 8, 16 and then 24 hours.
            val newFailures = if (failed) minOf(failures + 1, 5) else failures
            prefs.edit()
                .putString(PREF_PARKED_UID, uid)
                .putLong(PREF_NEXT_ATTEMPT_AT, System.currentTimeMillis() + backoffMillis(failures))
                .putInt(PREF_CONSECUTIVE_FAILURES, newFailures)
                .apply()
        } catch (e: Exception) {
            Timber.d("RegionTracker - storage unavailable: ${e.message}")
        }
    }

    /**
     * Only non-empty fields are sent; a null or empty field leaves that property untouched by this
     * call.
     */
    private fun setAnalyticsRegion(state: UserRegionResponse) {
        try {
            state.ipCountry?.takeIf { it.isNotEmpty() }?.let { AnalyticsFacade.setUserProperty(USER_PROPERTY_IP_COUNTRY, it) }
            state.ipState?.takeIf { it.isNotEmpty() }?.let { AnalyticsFacade.setUserProperty(USER_PROPERTY_IP_STATE, it) }
            state.ipCity?.takeIf { it.isNotEmpty() }?.let { AnalyticsFacade.setUserProperty(USER_PROPERTY_IP_CITY, it) }
        } catch (t: Exception) {
            Timber.w(t, "RegionTracker - error setting analytics properties")
        }
    }

    /**
     * Returns true only when a country ends up stored: either it was already in the response, or
     * the server's reply after the update carries one. trigger labels the analytics events, and
     * force bypasses the once-per-process check.
     */
    suspend fun attemptRegionTracking(
        attemptedUid: String,
        response: SignInResponse,
        trigger: String = "sign_in",
        force: Boolean = false
    ): Boolean {
        // The account may have changed while this call waited for the mutex.
        if (FirebaseAuth.getInstance().uid != attemptedUid) {
            Timber.d("RegionTracker - skipped: account changed since this doc arrived")
            return false
        }

        // Without force, only one attempt per account in this process
        if (!force && this.attemptedUid == attemptedUid) {
            Timber.d("RegionTracker - skipped: already attempted for this account in this process")
            return false
        }

        // Set before any network work, so a failed lookup still blocks later unforced attempts for
        // this uid in this process.
        this.attemptedUid = attemptedUid

        // Skip if sign-in response already has region data
        if (!response.ipCountry.isNullOrBlank()) {
            Timber.d("RegionTracker - already stored: ${response.ipCountry}/${response.ipState}/${response.ipCity}")
            // This saves the response's state and clears the launch backoff even though no lookup
            // ran.
            storeRegion(attemptedUid, response.ipState)
            setAnalyticsRegion(
                UserRegionResponse(
                    ipCountry = response.ipCountry,
                    ipState = response.ipState,
                    ipCity = response.ipCity
                )
            )
            return true
        }

        Timber.d("RegionTracker - no region on the user doc, looking it up")
        // Shared by both fetchRegion calls to collect their errors. It goes out with the failure
        // event and is also appended to the success event, so a first-provider error travels along
        // when the second provider succeeds.
        val extraParams = LinkedHashMap<String, String>()

        // Providers are tried in order until one answers with a valid country code
        val lookup =
            fetchRegion("https://get.geojs.io/v1/ip/geo.json", "geojs", extraParams) { root ->
                Lookup(
                    country = root.optString("country_code"),
                    state = root.optString("region"),
                    city = root.optString("city"),
                    source = "geojs",
                )
            }
                ?: fetchRegion(
                    "https://api.bigdatacloud.net/data/reverse-geocode-client?localityLanguage=en",
                    "bigdatacloud",
                    extraParams,
                ) { root ->
                    Lookup(
                        country = root.optString("countryCode"),
                        state = root.optString("principalSubdivision"),
                        city = root.optString("city").ifEmpty { root.optString("locality") },
                        source = "bigdatacloud",
                    )
                }

        if (lookup == null) {
            Timber.d("RegionTracker - every source failed: $extraParams")
            AnalyticsFacade.trackEvent(EVENT_REGION_LOOKUP_FAILED, extraParams + ("trigger" to trigger))
            return false
        }

        Timber.d("RegionTracker - looked up from ${lookup.source}: ${lookup.country}/${lookup.state}/${lookup.city}; saving")
        // From here the server's reply, not the lookup, decides what is cached and what becomes
        // analytics properties.
        val state = syroNoServer.updateUserRegion(
            UpdateUserRegionRequest(
                ipCountry = lookup.country,
                ipState = lookup.state,
                ipCity = lookup.city,
                source = lookup.source,
            )
        )

        Timber.d("RegionTracker - server now holds: ${state.ipCountry}/${state.ipState}/${state.ipCity}")
        // Example: a reply with a blank ipCountry skips storeRegion and returns false, so
        // trackRegionForUid then parks the uid.
        val coolCache = !state.ipCountry.isNullOrBlank()
        if (coolCache) {
            // The server holds a country now, so remember it for this account
            storeRegion(attemptedUid, state.ipState)
        }

        // Fires whenever the update call returns, even when the reply has no country, and reports
        // the looked-up values rather than the reply's.
        AnalyticsFacade.trackEvent(
            EVENT_REGION_TRACKED,
            mapOf("source" to lookup.source, "ip_country" to lookup.country, "ip_state" to lookup.state, "ip_city" to lookup.city, "trigger" to trigger) + extraParams
        )

        setAnalyticsRegion(state)

        return coolCache
    }

    /**
     * One provider round trip, normalized to a [Lookup]: the country is trimmed and
     * uppercased, state and city are trimmed and cut to 100 characters. Any network
     * failure, or a country that is not exactly two letters, yields null so the caller
     * falls through to the next provider, with the error landing in [extraParams].
     */
    private fun fetchRegion(
        url: String,
        source: String,
        extraParams: LinkedHashMap<String, String>,
        parse: (JSONObject) -> Lookup,
    ): Lookup? {
        return try {
            val request = Request.Builder().url(GeoLookupHost.route(url)).build()
            // use closes the response on every path, including the early non-local returns from
            // fetchRegion inside this lambda.
            client.newCall(request).execute().use { response ->
                val responseBody = response.body?.string()
                if (!response.isSuccessful || responseBody == null) {
                    Timber.d("RegionTracker - $source failed: HTTP ${response.code}")
                    extraParams["${source}_error"] = "HTTP ${response.code}"
                    return null
                }
                // JSONObject throws on a malformed body; the catch below records the parser's
                // message.
                val parsed = parse(JSONObject(responseBody))
                val country = parsed.country.trim().uppercase(Locale.ROOT)
                // Example: " us " becomes "US" and passes, while "USA" or an empty string fails.
                if (!COUNTRY_CODE.matches(country)) {
                    Timber.d("RegionTracker - $source failed: no country in response")
                    extraParams["${source}_error"] = "no country in response"
                    return null
                }
                parsed.copy(
                    country = country,
                    state = parsed.state.trim().take(100),
                    city = parsed.city.trim().take(100),
                )
            }
        } catch (e: Exception) {
            Timber.d("RegionTracker - $source lookup failed: ${e.message}")
            // When the exception has no message, its class name is recorded instead.
            extraParams["${source}_error"] = e.message ?: e.javaClass.simpleName
            null
        }
    }

    /**
     * Persists `region_state` plus the uid it was stored for, and clears the
     * launch backoff, failure count and parked uid in the same edit.
     */
    fun storeRegion(uid: String, state: String?) {
        try {
            prefs(appContext).edit()
                .putString(PREF_IP_STATE, state?.trim() ?: "")
                .putString(PREF_STORED_UID, uid)
                .remove(PREF_CONSECUTIVE_FAILURES)
                .remove(PREF_NEXT_ATTEMPT_AT)
                .remove(PREF_PARKED_UID)
                .apply()
        } catch (e: Exception) {
            Timber.d("RegionTracker - storage unavailable: ${e.message}")
        }
    }

    private companion object {
        const val TRACKER_PREFS = "region_tracker"

        const val PREF_IP_STATE = "region_state"

        const val PREF_STORED_UID = "region_stored_uid"

        const val PREF_CONSECUTIVE_FAILURES = "launch_consecutive_failures"

        const val PREF_NEXT_ATTEMPT_AT = "launch_next_attempt_at"

        const val PREF_PARKED_UID = "launch_parked_uid"

        const val EVENT_REGION_TRACKED = "region_tracked"

        const val EVENT_REGION_LOOKUP_FAILED = "region_lookup_failed"

        const val USER_PROPERTY_IP_COUNTRY = "ip_country"

        const val USER_PROPERTY_IP_STATE = "ip_state"

        const val USER_PROPERTY_IP_CITY = "ip_city"

        /**
         * Matched after uppercasing, so only two ASCII letters A–Z pass.
         */
        private val COUNTRY_CODE = "^[A-Z]{2}$".toRegex()

        /**
         * Always resolves the application context, so callers may pass any Context.
         */
        fun prefs(context: Context): SharedPreferences =
            context.applicationContext.getSharedPreferences(TRACKER_PREFS, Context.MODE_PRIVATE)

        /** One hour doubled per earlier failure (at most five doublings), capped at one day. */
        fun backoffMillis(failures: Int): Long {
            // Example: 3 failures give 3,600,000 shl 3 = 28,800,000 ms (8 h). 5 failures give
            // 115,200,000 ms, which is above the cap, so 86,400,000 is returned.
            val delay = 3_600_000L shl failures.coerceIn(0, 5)
            return if (delay > 86_400_000L) 86_400_000L else delay
        }

        /** False once the region is stored for [uid] or while its parked backoff has not elapsed. */
        fun isLaunchAttemptDue(prefs: SharedPreferences, uid: String, now: Long): Boolean {
            // Once storeRegion records this uid, launch attempts stop until a different uid is
            // stored.
            if (prefs.getString(PREF_STORED_UID, null) == uid) return false
            // No parked entry for this uid (it never failed, or another uid is parked) means an
            // attempt is due now.
            if (prefs.getString(PREF_PARKED_UID, null) != uid) return true
            // A missing timestamp defaults to 0, which makes the attempt due.
            return now >= prefs.getLong(PREF_NEXT_ATTEMPT_AT, 0L)
        }
    }
}

package app.country

import app.analytics2.AnalyticsFacade
import app.backup.AppResolver
import app.navigation.AppPrefs
import app.network.ApiRepository
import com.syrono.ai.keyboard.app.florisPreferenceModel
import app.signin.LicenseType
import com.syrono.ai.keyboard.usecases.AuthManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Tracks the user's country across multiple signals.
 *
 * SIGNALS (read from prefs):
 *   1. Country stored for the user
 *   2. Currency stored for the device
 *   3. IP country stored for the device
 *
 * Each signal is reported as an analytics user property. Currency and IP are then resolved
 * to a single country code plus its source and sent through syroNoServer.updateUserCountry().
 *
 * DEDUP KEY: "uid:country:source" in prefs
 */
class CountryTracker(private val context: android.content.Context) {

    val prefs: AppPrefs by florisPreferenceModel()
    private val syroNoServer by lazy { AppResolver.getSyroNoServer(context).value as ApiRepository }
    private val authManager by lazy { AppResolver.getAuthManager(context).value as AuthManager }
    /**
     * This scope is shared by launchCountryLookup and launchTrackCountry and runs on the IO
     * dispatcher.
     */
    private val scope      = CoroutineScope(Dispatchers.IO)

    companion object {

        // Country codes that stand for a currency shared by several countries.
        val sharedCurrencyPlaceholders = setOf(
            "FR", // EUR
            "CM", // XAF
            "BF", // XOF
            "GD", // XCD
            "SX", // ANG
            "PF"  // XPF
        )

        // The lookup ignores case, so "eur" and "EUR" both give "FR". Shared currencies map to the
        // placeholder country listed in sharedCurrencyPlaceholders. An unknown code gives null.
        fun currencyToCountry(currencyCode: String): String? = when (currencyCode.uppercase()) {
            "EUR" -> "FR"
            "ANG" -> "SX"
            "XAF" -> "CM"
            "XOF" -> "BF"
            "XCD" -> "GD"
            "USD" -> "US"
            "CAD" -> "CA"
            "GBP" -> "GB"
            "JPY" -> "JP"
            "CNY" -> "CN"
            "KRW" -> "KR"
            "INR" -> "IN"
            "BRL" -> "BR"
            "AUD" -> "AU"
            "NZD" -> "NZ"
            "SGD" -> "SG"
            "HKD" -> "HK"
            "MXN" -> "MX"
            "ARS" -> "AR"
            "CHF" -> "CH"
            "SEK" -> "SE"
            "NOK" -> "NO"
            "DKK" -> "DK"
            "PLN" -> "PL"
            "CZK" -> "CZ"
            "HUF" -> "HU"
            "ILS" -> "IL"
            "ZAR" -> "ZA"
            "NGN" -> "NG"
            "KES" -> "KE"
            "GHS" -> "GH"
            "EGP" -> "EG"
            "TZS" -> "TZ"
            "UGX" -> "UG"
            "ETB" -> "ET"
            "RWF" -> "RW"
            "MAD" -> "MA"
            "TND" -> "TN"
            "DZD" -> "DZ"
            "LYD" -> "LY"
            "MGA" -> "MG"
            "MWK" -> "MW"
            "ZMW" -> "ZM"
            "BWP" -> "BW"
            "SLL" -> "SL"
            "LRD" -> "LR"
            "GMD" -> "GM"
            "LSL" -> "LS"
            "NAD" -> "NA"
            "SZL" -> "SZ"
            "SOS" -> "SO"
            "SCR" -> "SC"
            "TOP" -> "TO"
            "FJD" -> "FJ"
            "PGK" -> "PG"
            "SBD" -> "SB"
            "MYR" -> "MY"
            "THB" -> "TH"
            "IDR" -> "ID"
            "PHP" -> "PH"
            "VND" -> "VN"
            "PKR" -> "PK"
            "BDT" -> "BD"
            "LKR" -> "LK"
            "NPR" -> "NP"
            "MMK" -> "MM"
            "KHR" -> "KH"
            "LAK" -> "LA"
            "MNT" -> "MN"
            "MOP" -> "MO"
            "TRY" -> "TR"
            "RUB" -> "RU"
            "UAH" -> "UA"
            "RON" -> "RO"
            "BGN" -> "BG"
            "MKD" -> "MK"
            "BAM" -> "BA"
            "SAR" -> "SA"
            "AED" -> "AE"
            "QAR" -> "QA"
            "OMR" -> "OM"
            "JOD" -> "JO"
            "IQD" -> "IQ"
            "COP" -> "CO"
            "CLP" -> "CL"
            "PEN" -> "PE"
            "VEF" -> "VE"
            "UYU" -> "UY"
            "PYG" -> "PY"
            "BOB" -> "BO"
            "SRD" -> "SR"
            "GYD" -> "GY"
            "HTG" -> "HT"
            "DOP" -> "DO"
            "JMD" -> "JM"
            "TTD" -> "TT"
            "BBD" -> "BB"
            "BSD" -> "BS"
            "CUP", "CUC" -> "CU"
            "GTQ" -> "GT"
            "HNL" -> "HN"
            "NIO" -> "NI"
            "CRC" -> "CR"
            "BND" -> "BN"
            "MVR" -> "MV"
            "KZT" -> "KZ"
            "TJS" -> "TJ"
            "TMT" -> "TM"
            "ISK" -> "IS"
            "BMD" -> "BM"
            "KYD" -> "KY"
            "GIP" -> "GI"
            "AWG" -> "AW"
            "STD" -> "ST"
            "YER" -> "YE"
            "BZD" -> "BZ"
            "XPF" -> "PF"   // CFP Franc (French Polynesia)
            else  -> null   // unknown currency
        }
    }

    // ── Shared IP fetch helper ────────────────────────────────────────────────
    /**
     * Makes a single IP-country API call.
     * Returns (true, country) when a country was found, otherwise (false, error message).
     */
    fun fetchCountry(client: OkHttpClient, url: String): Pair<Boolean, String?> {
        return try {
            client.newCall(Request.Builder().url(GeoLookupHost.route(url)).build()).execute().use { response ->
                if (response.isSuccessful) {
                    val body = response.body
                    if (body != null) {
                        // A body that is not a JSON object throws here, and the catch below turns
                        // it into (false, message).
                        val country = JSONObject(body.string()).optString("country")
                        // optString gives "" for a missing or non-string-free key, so an absent or
                        // empty country counts as a failure.
                        if (country.length > 0) {
                            // This returns from fetchCountry itself. Because `use` is inline,
                            // the response is still closed.
                            return Pair(true, country)
                        }
                    }
                }
                // The HTTP reason phrase is returned as the error, and it may be empty.
                Pair(false, response.message)
            }
        } catch (e: Exception) {
            Timber.i("<<<<<<<<< Failed to fetch country code from $url: ${e.message}")
            Pair(false, e.message)
        }
    }

    /**
     * Launches IP-based country detection on [Dispatchers.IO] and reports through [callback].
     * The remote config flag `frc_enable_analytics_for_country_tracking` defaults to false.
     */
    fun detectCountry(callback: (String) -> Any?) {
        try{
            // Any remote config failure counts as disabled.
            val backedForAssignmentTestValueIsEnabled = try{FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_analytics_for_country_tracking")}catch(e: Exception){false}

            // A fresh flag starting at false is made for each detectCountry call.
            val callbackExecuted = Ref.BooleanRef()
            // Each of the connect, read and write phases may take up to 15 seconds.
            val client = OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).build()
            // This runs in a new scope rather than [scope], so it is not tied to this tracker's
            // other jobs.
            CoroutineScope(Dispatchers.IO).launch  {
                CountryTrackingCoroutine(backedForAssignmentTestValueIsEnabled, this@CountryTracker, client, callbackExecuted, { callback(it) })
                    .getCountryCode(this)
            }

        }catch (e: Exception) {
            // Only errors thrown while setting up reach this catch. Failures inside the launched
            // coroutine do not.
            Timber.e(e, "CountryTracker - Error in getCountryCode")
        }
    }

    /**
     * Returns true only when the app's process has IMPORTANCE_FOREGROUND.
     * Falls back to false on unexpected system errors.
     */
    fun isAppInForeground(): Boolean {
        try {
            val activityManager =
                context.getSystemService(android.content.Context.ACTIVITY_SERVICE)
                        as? android.app.ActivityManager ?: return false

            // A null process list, or no process matching the package name, falls through to
            // false.
            activityManager.runningAppProcesses?.firstOrNull { it.processName == context.packageName }?.let {
                    return it.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                }
        } catch (e: Exception) {
            Timber.e(e, "CountryTracker - Error checking app foreground state")
        }
        return false
    }

    /**
     * Launches the deferred country lookup in [scope].
     */
    fun launchCountryLookup() {
        scope.launch {
            DelayedIpTracker(this@CountryTracker).trackCountryFromIp()
        }
    }

    // ── Country tracking mutex ───────────────────────────────────────────────
    // Prevents concurrent trackCountry calls from both sending the country.
    // Only one caller can hold the mutex at a time; the second waits and then
    // sees an up-to-date lastTrackedPref, skipping the redundant push.
    private val trackCountryMutex = Mutex()

    fun launchTrackCountry() {
        try {
            scope
                .launch {
                    // Every launch waits 500 ms before it queues on the mutex.
                    delay(500)

                    // Holding the mutex across the read, send and write of lastTrackedPref means a
                    // waiting caller sees the key the first caller stored and returns early.
                    trackCountryMutex.withLock {
                        try {

                            // --- Country signals ---
                            val analyticsCountry  = prefs.user.country.get()
                            val currencyCode      = prefs.device.countryFromCurrency.get()
                            val ipCountry         = prefs.device.countryFromIp.get()

                            try {
                                // The three properties are set before resolution and the auth
                                // checks, so they are reported even when no push follows.
                                AnalyticsFacade.setUserProperty("country_from_user", analyticsCountry)

                                AnalyticsFacade.setUserProperty("country_from_currency", currencyCode)

                                AnalyticsFacade.setUserProperty("country_from_ip", ipCountry)
                            } catch (e: Exception) {
                                Timber.e(e, "CountryTracker - Error setting analytics properties")
                            }

                            // Resolve currency and IP into a country code and its source
                            val (resolvedCountry , countryWithSource) = CountryResolver.resolveCountry(
                                currencyCode,
                                ipCountry
                            ) ?: return@withLock

                            //  --------------------------------------- User is signed in or anonymous ---------

                            val uid = FirebaseAuth.getInstance().currentUser?.uid
                                ?: return@withLock

                            val isSubscribed = LicenseType.fromRawValue(authManager.onBoardingPref.getSelectedPlan()) == LicenseType.PREMIUM
                            val isAnonymousSession = authManager.isAnonymousSignedIn()
                            val isSignedInUser = authManager.isVerifiedSignedIn()
                            // Only subscribers, or anonymous sessions that are not signed in, get
                            // a push. A signed-in user without a subscription returns here.
                            val isUserSignedInCurrently = isSubscribed ||  (isAnonymousSession && !isSignedInUser)

                            if (!isUserSignedInCurrently) return@withLock

                            //  ----------------------------------Dedup: "uid:country+source"  ----------------------------------
                            val dedupKey = "$uid:${resolvedCountry}:${countryWithSource}"

                            // A country resolved from any source other than currency is not pushed
                            // when the stored user country already equals it. This return also
                            // skips writing the dedup key.
                            val sourceIsStaleAnalytics = countryWithSource != "currency" && analyticsCountry == resolvedCountry

                            // The key joins uid, country and source, e.g. uid "u1" with "FR" from
                            // "currency" gives "u1:FR:currency". The same country from another
                            // source gives a different key and is pushed again.
                            if (sourceIsStaleAnalytics || prefs.device.countryLastSent.get() == dedupKey) {
                                return@withLock // nothing new to send
                            }

                            //  ------------------------------------Send to syroNoServer Server  --------------------------------

                            val sent = syroNoServer.updateUserCountry(resolvedCountry, countryWithSource)
                            if (sent) {
                                // The key is stored only when the server call reports success, so
                                // a failed push is retried on the next call.
                                prefs.device.countryLastSent.set(dedupKey)
                            }
                            Timber.i("CountryTracker - trackCountry: sent $resolvedCountry ($countryWithSource)")
                        } catch (e: Exception) {
                            Timber.e(e, "CountryTracker - Error in trackCountry coroutine")
                        }
                    }
                }
        } catch (e: Exception) {
            // Only a failure to launch is caught here. Errors inside the coroutine are handled by
            // the inner catch.
            Timber.e(e, "CountryTracker - Error launching trackCountry")
        }
    }

}

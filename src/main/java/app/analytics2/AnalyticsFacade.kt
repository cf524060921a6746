/*
 * Fans analytics calls out to a replaceable list of sinks, calling them in list order. Each
 * forwarding method wraps every sink call in its own try/catch, so an exception from one sink is
 * logged and reported while the other sinks still get the call. Until setProviders installs a
 * list, every call does nothing and distinctId is null. Event and screen names pass through
 * TryOutState.tagTryOutName before any sink sees them.
 */
package app.analytics2

import app.tips.TryOutState
import com.syrono.ai.keyboard.App
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import timber.log.Timber

object AnalyticsFacade {
    val providers: List<AnalyticsSink>
        get() = analyticsProvider

    fun hasProviders(): Boolean = analyticsProvider.isNotEmpty()

    fun setWhiteLabelUserId(value: String) {
        analyticsProvider.forEach { provider ->
            try {
                provider.setUserIdForWhiteLabel(value)
            } catch (e: Exception) {
                e.log(provider, "setUserIdForWhiteLabel")
            }
        }
    }

    fun setSuperProperty(
        key: String,
        value: String,
    ) {
        analyticsProvider.forEach { provider ->
            try {
                provider.setProperty(key, value)
            } catch (e: Exception) {
                e.log(provider, "setSuperProperty")
            }
        }
    }

    /**
     * Buckets a user by the first character of uid, case-sensitively. For example, "g7..." falls
     * in 'f'..'t' and yields variant_b. An empty uid, or one starting with 'Y', 'Z' or any
     * character outside the listed ranges, gets "none".
     */
    fun assignRandomVariant(uid: String) {
        val firstChar = uid.firstOrNull()
        val variant = when (firstChar) {
            in '0'..'9' -> "variant_a"
            in 'a'..'e' -> "variant_a"
            in 'f'..'t' -> "variant_b"
            in 'u'..'z' -> "variant_c"
            in 'A'..'I' -> "variant_c"
            in 'J'..'X' -> "variant_d"
            else -> "none"
        }
        setSuperProperty("exp_random_variant", variant)
    }

    /**
     * Uses the session id of the first sink that returns a non-null value without throwing. Sinks
     * that throw are skipped, and the result is null if no sink qualifies.
     */
    val distinctId: String?
        get() = analyticsProvider.firstNotNullOfOrNull { provider ->
            runCatching {
                provider.getSessionId()
            }.getOrNull()
        }

    fun trackEvent(
        name: String,
        props: Map<String, Any?>? = null,
    ) {
        // Runs on every event, before the name is tagged and before any sink is called.
        ExperimentSuperPropsRegistrar.refresh()
        val resolvedName = TryOutState.tagTryOutName(name)
        analyticsProvider.forEach { provider ->
            try {
                provider.logEventWithProperties(resolvedName, props)
            } catch (e: Exception) {
                e.log(provider, "trackEvent")
            }
        }
    }

    /** The name ~77 callers use for [trackEvent]. */
    @JvmStatic
    fun logEvent(name: String, props: Map<String, Any?>?) = trackEvent(name, props)

    fun trackScreen(value: String) {
        val resolvedName = TryOutState.tagTryOutName(value)
        analyticsProvider.forEach { provider ->
            try {
                provider.trackScreenView(resolvedName)
            } catch (e: Exception) {
                e.log(provider, "trackScreen")
            }
        }
    }

    fun setUserProperty(
        key: String,
        value: String,
    ) {
        analyticsProvider.forEach { provider ->
            try {
                provider.setUserProperty(key, value)
            } catch (e: Exception) {
                e.log(provider, "setUserProperty")
            }
        }
    }

    fun reset() {
        analyticsProvider.forEach { provider ->
            try {
                provider.reset()
            } catch (e: Exception) {
                e.log(provider, "reset")
            }
        }
    }

    fun flush() {
        analyticsProvider.forEach { provider ->
            try {
                provider.flush()
            } catch (e: Exception) {
                e.log(provider, "flush")
            }
        }
    }

    /**
     * Both calls share one try, so if setIdentity throws, setUserIdForWhiteLabel is skipped for
     * that sink.
     */
    fun setIdentity(key: String, value: Boolean) {
        analyticsProvider.forEach { provider ->
            try {
                provider.setIdentity(key, value)
                provider.setUserIdForWhiteLabel(key)
            } catch (e: Exception) {
                e.log(provider, "setIdentity")
            }
        }
    }

    /**
     * Logs through Timber with the sink's class name and the operation, then records to
     * Crashlytics. A failure inside Crashlytics is swallowed, so it cannot escape the caller's
     * catch block.
     */
    private fun Throwable.log(provider: AnalyticsSink, op: String) {
        Timber.e(this, "[Analytics] ${provider.javaClass.simpleName}.$op failed")
        runCatching { FirebaseCrashlytics.getInstance().recordException(this) }
    }

    /**
     * Volatile so other threads see a list swapped in by setProviders. Each forwarding call
     * iterates whichever list it read when it started.
     */
    @Volatile
    private var analyticsProvider: List<AnalyticsSink> = listOf()

    /**
     * Stores the list as passed, so later changes the caller makes to it show through here.
     */
    fun setProviders(list: ArrayList<AnalyticsSink>) {
        analyticsProvider = list
    }

    fun getMixpanelInstance(app: App): MixpanelAPI {
        return MixpanelAPI.getInstance(app, "YOUR_MIXPANEL_TOKEN", false)!!
    }
}

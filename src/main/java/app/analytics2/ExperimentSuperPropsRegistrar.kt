package app.analytics2

import app.navigation.AppPrefs
import com.syrono.ai.keyboard.app.florisPreferenceModel
import timber.log.Timber

/**
 * Registers server-assigned experiment variants (comma-separated `key:value` pairs stored in the
 * device preferences) as analytics super-properties and user properties, with keys prefixed by
 * `server_exp-`.
 *
 * Does nothing until [AnalyticsFacade] has providers.
 */
object ExperimentSuperPropsRegistrar {

    @Volatile
    private var registered = false

    @Volatile
    private var registeredWith: Any? = null

    /**
     * Compared by reference: a new providers object triggers re-registration even if it is equal.
     */
    fun refresh() {
        // If providers haven't changed since last registration, skip
        if (registered && registeredWith === AnalyticsFacade.providers) return
        // Providers changed (or first time) — force re-register
        registered = false
        register()
    }

    fun register() {
        if (registered) return
        try {
            // Returns without setting registered, so a later call retries.
            if (!AnalyticsFacade.hasProviders()) return
            val prefs: AppPrefs by florisPreferenceModel()
            val raw = prefs.device.analyticsExperiments.get()
            if (raw.isBlank()) return
            for (entry in raw.split(",")) {
                val key = entry.substringBefore(":").trim()
                // An entry without ':' gets an empty value and is skipped. Only the first ':'
                // splits, so "a:b:c" gives key "a" and value "b:c".
                val value = entry.substringAfter(":", "").trim()
                if (key.isEmpty() || value.isEmpty()) continue
                val prefixed = "server_exp-$key"
                AnalyticsFacade.setSuperProperty(prefixed, value)
                AnalyticsFacade.setUserProperty(prefixed, value)
            }
            registeredWith = AnalyticsFacade.providers
            registered = true
        } catch (e: Exception) {
            Timber.d("[ExperimentSuperProps] register failed: ${e.message}")
        }
    }
}

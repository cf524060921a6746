package analytics

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.mixpanel.android.util.MPLog
import timber.log.Timber
import app.navigation.MixpanelIdHolder
import org.json.JSONException
import org.json.JSONObject
import app.subtype.ServiceFactory
import app.analytics2.AnalyticsSink

class MixpanelAnalytics(private val mixpanel: MixpanelAPI) : AnalyticsSink {

    /**
     * Holds only a table parsed from a non-static Remote Config value; the built-in table is never
     * stored, so Remote Config is checked again on each call until it yields one.
     */
    private var mixpanelEventWithSampling: Map<String, Int>? = null

    // Serializes super-property registration, event tracking and reset.
    private val superPropertyLock = Any()

    // Built-in sampling table, used while Remote Config has no fetched value.
    @Suppress("UNCHECKED_CAST")
    private val compiledDefaultSampling by lazy(ServiceFactory(3) as () -> Map<String, Int>)

    private fun shouldSend(eventName: String): Boolean {
        val table = mixpanelEventWithSampling ?: run {
            val remoteConfigString = try {
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                remoteConfig.getValue("frc_mixpanel_events_with_sampling")
            } catch (e: Exception) {
                null
            }
            if (remoteConfigString != null && remoteConfigString.source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
                val table = KeyValueParser.parse(remoteConfigString.asString())
                mixpanelEventWithSampling = table
                table
            } else compiledDefaultSampling
        }

        // Events without a configured rate are always sent.
        val rate = table[eventName] ?: table["try_out_$eventName"] ?: return true
        // A uniform draw from 1..100: rate 25 sends about a quarter of events, 0 or below never
        // sends, 100 or above always sends.
        val percentage = (1..100).random()
        return percentage <= rate
    }

    fun refreshDistinctId() {
        val persistedId = mixpanel.distinctId
        mixPanelDistinctId = persistedId
        MixpanelIdHolder.setMixpanelDistinctId(
            mixpanel.distinctId
        )
    }

    init {
        // Must stay below the property declarations, since setProperty locks superPropertyLock,
        // which is null until its initializer runs.
        refreshDistinctId()
        setProperty("whitelabel_user", "true")
    }

    override fun setUserProperty(key: String, value: String) {
        val peopleDistinctId = mixpanel.people.distinctId
        // Profile properties are only sent once a people distinct id exists.
        if (peopleDistinctId != null) {
            val people = mixpanel.people
            val name = "${key}_droid"
            if (!mixpanel.hasOptedOutTracking()) {
                try {
                    people.set(JSONObject().put(name, value))
                } catch (e: JSONException) {
                    MPLog.e("MixpanelAPI.API", "set", e)
                }
            }
        }
    }

    override fun setIdentity(identity: String?, flag: Boolean) {
        Timber.d("<<<<Analytics setIdentity: $identity, $flag")
        mixpanel.identify(identity)
        // Re-read so getDistinctId() and MixpanelIdHolder follow the new identity.
        refreshDistinctId()
    }

    override fun getSessionId(): String? {
        val id = mixpanel.distinctId
        // Empty ids, ids starting with "$device:" and bare UUIDs give null; any other id is
        // returned.
        return if (id.isNullOrEmpty() || id.startsWith("\$device:") || UUID_SHAPE.matches(id)) null else id
    }

    override fun setProperty(key: String, value: String) {
        synchronized(superPropertyLock) {
            try {
                JSONObject().apply { put(key, value) }.let { mixpanel.registerSuperProperties(it) }
            } catch (e: JSONException) {
                Timber.e("Failed to send global event properties for mixpanel.get()")
            }
        }
    }

    override fun trackScreenView(screenName: String) {}
    override fun flush() {
        mixpanel.flush()
    }
    override fun logEventWithProperties(eventName: String, map: Map<String, Any?>?) {
        if (!shouldSend(eventName)) return
        // Null map: tracked with null properties, and only when not opted out; a non-null map, even
        // empty, is always tracked.
        if (map == null) synchronized(superPropertyLock) {
            if (!mixpanel.hasOptedOutTracking()) mixpanel.track("${eventName}_droid", null)
        }
        else {
            val properties = JSONObject()
            for ((key, value) in map) {
                try {
                    properties.put(key, value)
                } catch (e: JSONException) {
                    // Only this key is lost, e.g. a NaN value rejected by put(); the event is
                    // still tracked.
                    Timber.w("Mixpanel dropped property $key of $eventName: ${e.message}")
                }
            }
            // The JSON is built outside the lock; only the track call is serialized.
            synchronized(superPropertyLock) { mixpanel.track("${eventName}_droid", properties) }
        }
    }

    override fun reset() {
        synchronized(superPropertyLock) {
            // Snapshot the super properties before clearing; account-bound
            // properties are left out of the snapshot.
            val surviving = try {
                withoutAccountBound(jsonObjectToMap(mixpanel.superProperties))
            } catch (e: Exception) {
                Timber.w("Could not snapshot Mixpanel super properties before reset: ${e.message}")
                emptyMap()
            }
            // Clear the persisted identity, notify the message worker, re-identify and flush.
            mixpanel.reset()
            // Re-register the surviving super properties; holding the lock keeps
            // other registrations and tracking from interleaving.
            if (surviving.isNotEmpty()) {
                try {
                    // A failure here only loses the restored properties; the reset above has
                    // already run.
                    mixpanel.registerSuperProperties(JSONObject(surviving))
                } catch (e: Exception) {
                    Timber.w("Could not restore Mixpanel super properties after reset: ${e.message}")
                }
            }
            refreshDistinctId()
        }
    }

    override fun setUserIdForWhiteLabel(newUserId: String?) {
        // A null id leaves the shared userId unchanged.
        newUserId?.let { userId = it }
    }

    companion object {
        // Super properties dropped from the snapshot taken in reset().
        @JvmStatic
        val accountBoundSuperProperties: Set<String> = setOf(
            "uid",
            "anonymous_uid",
            "current_plan",
            "selected_plan",
            "exp_random_variant",
        )

        // Matches a UUID in 8-4-4-4-12 hex form.
        private val UUID_SHAPE = Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$")

        // Shared state across instances
        private var userId: String? = null
        /**
         * Empty until an instance's init calls refreshDistinctId; the latest refresh from any
         * instance wins.
         */
        private var mixPanelDistinctId = ""

        @JvmStatic
        fun getDistinctId(): String = mixPanelDistinctId

        // Drops the account-bound keys from a super-property snapshot.
        fun withoutAccountBound(properties: Map<String, Any?>): Map<String, Any?> =
            properties.filterKeys { it !in accountBoundSuperProperties }

        // Copies the top-level entries of a JSONObject into a map, values as returned by opt().
        @JvmStatic
        fun jsonObjectToMap(json: JSONObject): LinkedHashMap<String, Any?> =
            LinkedHashMap<String, Any?>().apply {
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // opt() returns stored values as-is, so JSONObject.NULL and nested JSON
                    // objects or arrays pass through unconverted.
                    put(key, json.opt(key))
                }
            }
    }
}

package analytics

import android.os.Message
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jb.b_2
import jb.o_2
import logging.Logger3
import app.navigation.MixpanelIdHolder
import org.json.JSONException
import org.json.JSONObject
import app.subtype.ServiceFactory
import app.analytics2.AnalyticsSink
import app.holder.f_2

class MixpanelAnalytics(private val mixpanel: o_2) : AnalyticsSink {

    /**
     * Holds only a table parsed from a non-static Remote Config value; the built-in table is never
     * stored, so Remote Config is checked again on each call until it yields one.
     */
    private var mixpanelEventWithSampling: Map<String, Int>? = null

    // Serializes super-property registration, event tracking and reset.
    private val superPropertyLock = Any()

    // Built-in sampling table, used while Remote Config has no fetched value.
    private val compiledDefaultSampling by lazy(ServiceFactory(3))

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
        val persistedId = mixpanel.f.c()
        mixPanelDistinctId = persistedId
        MixpanelIdHolder.setMixPanelDistinctId(
            mixpanel.f.c()
        )
    }

    init {
        // Must stay below the property declarations, since setProperty locks superPropertyLock,
        // which is null until its initializer runs.
        refreshDistinctId()
        setProperty("whitelabel_user", "true")
    }

    override fun logEvent(key: String, value: String) {
        val identity = mixpanel.e.a.f
        // Holding identity's monitor keeps the check of i, the e() call and the read of l
        // together.
        val peopleDistinctId = synchronized(identity) {
            if (!identity.i) {
                identity.e()
            }
            identity.l
        }
        // Profile properties are only sent once a people distinct id exists.
        if (peopleDistinctId != null) {
            val people = mixpanel.e
            val name = "${key}_droid"
            if (!people.a.e()) {
                try {
                    people.c(JSONObject().put(name, value))
                } catch (e: JSONException) {
                    f_2.x("MixpanelAPI.API", "set", e)
                }
            }
        }
    }

    override fun setFlag(identity: String?, flag: Boolean) {
        Logger3.debug("<<<<Analytics setIdentity: $identity, $flag")
        mixpanel.f(identity, true)
        // Re-read so getDistinctId() and MixpanelIdHolder follow the new identity.
        refreshDistinctId()
    }

    override val sessionId: String?
        get() {
            val id = mixpanel.f.c()
            // Empty ids, ids starting with "$device:" and bare UUIDs give null; any other id is
            // returned.
            return if (id.isNullOrEmpty() || id.startsWith("\$device:") || UUID_SHAPE.matches(id)) null else id
        }

    override fun setProperty(key: String, value: String) {
        synchronized(superPropertyLock) {
            try {
                JSONObject().apply { put(key, value) }.let { mixpanel.h(it) }
            } catch (e: JSONException) {
                Logger3.error("Failed to send global event properties for mixpanel.get()")
            }
        }
    }

    override fun removeProperty(screenName: String) {}
    override fun flush() {
        mixpanel.c()
    }
    override fun logEventWithProperties(eventName: String, map: Map<String, Any?>?) {
        if (!shouldSend(eventName)) return
        // Null map: tracked with null properties, and only when e() is false; a non-null map, even
        // empty, is always tracked.
        if (map == null) synchronized(superPropertyLock) {
            if (!mixpanel.e()) mixpanel.j(null, "${eventName}_droid")
        }
        else {
            val obj = JSONObject()
            for ((key, value) in map) {
                try {
                    obj.put(key, value)
                } catch (e: JSONException) {
                    // Only this key is lost, e.g. a NaN value rejected by put(); the event is
                    // still tracked.
                    Logger3.warn("Mixpanel dropped property $key of $eventName: ${e.message}")
                }
            }
            // The JSON is built outside the lock; only the track call is serialized.
            synchronized(superPropertyLock) { mixpanel.j(obj, "${eventName}_droid") }
        }
    }

    override fun reset() {
        synchronized(superPropertyLock) {
            // Snapshot the super properties before clearing; account-bound
            // properties are left out of the snapshot.
            val surviving = try {
                val io = mixpanel
                val obj = JSONObject().also { io.f.a(it) }
                withoutAccountBound(jsonObjectToMap(obj))
            } catch (e: Exception) {
                Logger3.warn("Could not snapshot Mixpanel super properties before reset: ${e.message}")
                emptyMap()
            }
            // Clear the persisted identity, notify the message worker, re-identify and flush.
            mixpanel.apply {
                f.b()
                d().a.b(Message.obtain().apply {
                    what = 7
                    obj = b_2()
                })
                f(f.c(), false)
                c()
            }
            // Re-register the surviving super properties; holding the lock keeps
            // other registrations and tracking from interleaving.
            if (surviving.isNotEmpty()) {
                try {
                    // A failure here only loses the restored properties; the reset above has
                    // already run.
                    mixpanel.h(JSONObject(surviving))
                } catch (e: Exception) {
                    Logger3.warn("Could not restore Mixpanel super properties after reset: ${e.message}")
                }
            }
            refreshDistinctId()
        }
    }

    override fun removeEvent(newUserId: String?) {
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

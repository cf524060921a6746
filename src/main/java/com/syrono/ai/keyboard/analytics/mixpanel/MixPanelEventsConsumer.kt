/*
 * Forwards analytics calls to a Mixpanel client, adding "_mix" to event names and user property
 * keys. On the first trackEvent the sampling table is parsed once from remote config and cached in
 * this instance, then each event is checked against it before sending. The client's distinct id is
 * copied into the companion field at construction and into AppGlobalVariables on each user
 * property set.
 */
package com.syrono.ai.keyboard.analytics.mixpanel

import com.syrono.ai.keyboard.analytics.AnalyticEventsConsumer
import com.syrono.ai.keyboard.app.AppGlobalVariables
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class MixPanelEventsConsumer(private val mixpanel: MixpanelAPI) : AnalyticEventsConsumer {
    /**
     * Stays null until the first trackEvent, then is never rebuilt. Pairs without exactly one "="
     * or with a non-integer percent are dropped, and a repeated event name keeps its last value,
     * so "a=30,b,c=x,a=50" gives {a=50}.
     */
    private var mixpanelEventWithSampling: MutableMap<String, Int>? = null

    override fun setIdentity(clientId: String, optedOutOfData: Boolean) {
        Timber.d("<<<<Analytics setIdentity: $clientId, $optedOutOfData")
        mixpanel.identify(clientId)
        // Both events and the people profile are identified with the same id.
        mixpanel.people.identify(clientId)
    }

    override fun setUserProperty(key: String, value: String) {
        mixpanel.people.set(key + "_mix", value)
        AppGlobalVariables.mixpanelDistinctId = mixpanel.distinctId
    }

    override fun trackScreen(screenName: String?) {
    }

    override fun trackEvent(eventName: String, params: Map<String, Any>?) {

        if (mixpanelEventWithSampling == null) {
            // Remote config format: "event1=percent1,event2=percent2"
            mixpanelEventWithSampling =
                FirebaseRemoteConfig.getInstance().getString("frc_mixpanel_events_with_sampling")
                    .split(",").map { it.split("=") }.filter { it.size == 2 }.map {
                        Pair(it[0].trim(), it[1].trim().toIntOrNull())

                    }.filter { it.second != null }.associate {
                        it.first to it.second!!
                    }.toMutableMap()
        }

        // Unlisted events are always sent. A draw from 1..100 inclusive that is above the percent
        // drops the event, so percent 30 keeps 30 of 100 draws and percent 0 keeps none.
        if (mixpanelEventWithSampling?.contains(eventName) == true) {
            //Do sampling
            if ((1..100).random() > (mixpanelEventWithSampling?.get(eventName) ?: 100)) return
        }

        // Without params the event goes out with no properties of its own.
        if (params == null) {
            mixpanel.track(
                eventName + "_mix"
            )
            return
        }

        val properties = JSONObject()

        // Values are put as they are, with no conversion.
        for (param in params) {
            properties.put(param.key, param.value)
        }

        mixpanel.track(
            eventName + "_mix",
            properties
        )
    }

    override fun setSuperProperty(key: String, value: String) {
        try {
            val superProps = JSONObject()
            superProps.put(key, value)
            mixpanel.registerSuperProperties(superProps)
        } catch (ignore: JSONException) {
            Timber.e("Failed to send global event properties for mixpanel.get()")
        }
    }

    override fun flush() {
        mixpanel.flush()
    }

    companion object {
        @JvmField
        var mixPanelDistinctId: String = ""
    }

    init {
        // Each new instance overwrites the shared field, so it holds the id of the most recently
        // built consumer.
        mixPanelDistinctId = mixpanel.distinctId
    }
}

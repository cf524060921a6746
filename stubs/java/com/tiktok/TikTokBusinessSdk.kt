/* Stand-in for the TikTok Business SDK, which the registry doesn't serve: a plain stand-in that lets
 * the analytics code run. Initialization succeeds without a network; tracked events and identities
 * are kept in memory (trackedEvents, identity) instead of being sent. */
package com.tiktok

import android.content.Context
import com.tiktok.appevents.base.EventName
import com.tiktok.appevents.base.TTBaseEvent
import java.util.concurrent.CopyOnWriteArrayList

object TikTokBusinessSdk {
    enum class LogLevel { DEBUG }

    interface TTInitCallback {
        fun success()

        fun fail(code: Int, msg: String)
    }

    class TTConfig(val context: Context, val accessToken: String) {
        var appId: String? = null
            private set

        fun setAppId(appId: String): TTConfig = apply { this.appId = appId }

        fun setTTAppId(ttAppId: String): TTConfig = this

        fun enableAutoIapTrack(): TTConfig = this

        fun openDebugMode(): TTConfig = this

        fun setLogLevel(level: LogLevel): TTConfig = this
    }

    @Volatile
    var config: TTConfig? = null
        private set

    @Volatile
    var isTracking = false
        private set

    /** Names of the events tracked while tracking was on, in order. */
    val trackedEvents: MutableList<String> = CopyOnWriteArrayList()

    /** The external id last passed to [identify]. */
    @Volatile
    var identity: String? = null
        private set

    @JvmStatic
    fun initializeSdk(config: TTConfig, callback: TTInitCallback) {
        if (config.accessToken.isEmpty() || config.appId.isNullOrEmpty()) {
            callback.fail(1, "missing access token or app id")
            return
        }
        this.config = config
        callback.success()
    }

    @JvmStatic
    fun startTrack() {
        if (config != null) isTracking = true
    }

    @JvmStatic
    fun trackTTEvent(event: EventName) {
        if (isTracking) trackedEvents.add(event.name)
    }

    @JvmStatic
    fun trackTTEvent(event: TTBaseEvent) {
        if (isTracking) trackedEvents.add(event.eventName)
    }

    @JvmStatic
    fun identify(externalId: String?, externalUserName: String?, phoneNumber: String?, email: String?) {
        identity = externalId
    }
}

/* Stand-in for the TikTok Business SDK, which the registry doesn't serve: see com/tiktok/TikTokBusinessSdk.kt. */
package com.tiktok.appevents.base

class TTBaseEvent private constructor(val eventName: String) {
    class Builder(private val eventName: String) {
        fun build(): TTBaseEvent = TTBaseEvent(eventName)
    }

    companion object {
        @JvmStatic
        fun newBuilder(eventName: String): Builder = Builder(eventName)
    }
}

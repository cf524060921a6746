/* Stand-in for the TikTok Business SDK, which the registry doesn't serve: see com/tiktok/TikTokBusinessSdk.kt. */
package com.tiktok.appevents.base

enum class EventName { LAUNCH_APP }

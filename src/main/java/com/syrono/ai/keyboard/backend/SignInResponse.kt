/*
 * Holds one account's profile, token and image usage counters, subscription state, device
 * identifiers and IP-based location as a single immutable data class with no logic of its own.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class; nullable fields without
 * defaults, such as dailyUsedImages, must still be passed at every construction, while defaulted
 * ones may be omitted.
 */
@Keep
data class SignInResponse(
    val name: String,
    val email: String,
    val plan: String,
    val tokensUsed: Long,
    val dailyUsedToken: Long?,
    val lastUsedDate: Long?,
    val freeAllowedTokens: Long?,
    val createdAt: Long,
    val country: String?,
    val justRegisteredNow: Boolean?,
    val deleted: Boolean?,
    val lowPrice: Boolean? = false,
    val dailyLimit: Boolean? = false,

    // ✅ Subscription tracking fields
    val latestSubscriptionType: Int? = null,
    val subscribedBefore: Boolean? = null,
    val latestSubscriptionStatus: String? = null,
    val latestSubscriptionTypeEventTime: Long? = null,

    val dailyUsedImages: Long?,
    val totalImagesUsed: Long?,
    val subscriptionSource: String? = null,

    // Subscription expiry timestamp
    val subscriptionExpiry: Long? = null,

    val deviceId: String? = null,
    val fcmToken: String? = null,

    // IP-derived country
    val ipCountry: String? = null,
    // IP-derived state/region
    val ipState: String? = null,
    // IP-derived city
    val ipCity: String? = null,
    // Voice transcription usage and limit, in seconds
    val voiceSecondsUsed: Double? = null,
    val voiceSecondsLimit: Double? = null
)

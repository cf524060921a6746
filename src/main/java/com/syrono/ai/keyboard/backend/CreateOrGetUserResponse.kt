/*
 * Holds a user's account record: plan, token and image usage counters, creation time, country, and
 * the latest subscription's type, status, source and expiry. Many fields are nullable, so callers
 * must handle absent values.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class CreateOrGetUserResponse(
    val name: String,
    val email: String,
    val plan: String,
    val tokensUsed: Long,
    val dailyUsedToken: Long?,
    val lastUsedDate: Long?,
    val freeAllowedTokens: Long?,
    val createdAt: Long,
    val country: String?,
    val justRegisteredNow: Boolean,
    val deleted: Boolean?,
    val lowPrice: Boolean? = false,
    val dailyLimit: Boolean? = false,
    val latestSubscriptionType: Int? = null,
    val latestSubscriptionStatus: String? = null,
    val latestSubscriptionTypeEventTime: Long? = null,
    val dailyUsedImages: Long?,
    val totalImagesUsed: Long?,
    val subscriptionSource: String? = null,
    val subscriptionExpiry: Long? = null
)

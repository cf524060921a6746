package com.syrono.ai.keyboard.backend.internals

import androidx.annotation.Keep

import serialization.JsonName

@Keep
data class DeviceLimitDevice(
    @JsonName("name")
    private val rawName: String? = null,
    @JsonName("firstUsedAt")
    val firstUsedAt: Long? = null
) {
    /**
     * A missing or null name reads as an empty string, never null.
     */
    val name: String
        get() = rawName ?: ""
}

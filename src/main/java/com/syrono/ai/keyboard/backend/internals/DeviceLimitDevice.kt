/*
 * Gson-mapped device entry; firstUsedAt stays null when the JSON omits it.
 */
package com.syrono.ai.keyboard.backend.internals

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DeviceLimitDevice(
    @SerializedName("name")
    private val rawName: String? = null,
    @SerializedName("firstUsedAt")
    val firstUsedAt: Long? = null
) {
    /**
     * A missing or null JSON name reads as an empty string.
     */
    val name: String
        get() = rawName ?: ""
}

/*
 * Gson-mapped limit payload whose getters fill in defaults for missing fields, with a check on
 * whether resetAt has passed.
 */
package com.syrono.ai.keyboard.backend.internals

import androidx.annotation.Keep

import com.google.gson.Gson

import com.google.gson.annotations.SerializedName

@Keep
data class DeviceLimitInfo(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("limit")
    private val rawLimit: Int? = null,
    @SerializedName("resetAt")
    val resetAt: Long? = null,
    @SerializedName("devices")
    private val rawDevices: List<DeviceLimitDevice>? = null
) {
    /**
     * A null, zero or negative limit falls back to 3, so -1 gives 3.
     */
    val limit: Int
        get() = rawLimit?.takeIf { it > 0 } ?: DEFAULT_LIMIT

    /**
     * Returns a new copy, or an empty list when absent.
     */
    val devices: List<DeviceLimitDevice>
        get() = rawDevices?.toList() ?: emptyList()

    fun isStale(now: Long = System.currentTimeMillis()): Boolean {
        // Without a reset time the data is never stale.
        val resetAt = this.resetAt ?: return false
        return now >= resetAt
    }

    /**
     * Gson writes the raw fields, so getter defaults are not serialized.
     */
    fun toJson(): String = Gson().toJson(this)

    companion object {
        const val DEFAULT_LIMIT = 3
        const val CODE = "DEVICE_LIMIT_REACHED"
    }
}

/*
 * Holds one benchmark result as an immutable record: the inference source, on-device status,
 * latency, prompt and model, then either a response or an error class and message. Optional
 * download and warmup phases, plus a second run whose fields end in 2, default to null so callers
 * can leave them out. Device and app fields are always required.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class HybridSdkBenchmarkRequest(
    val userId: String?,
    val success: Boolean,
    val inferenceSource: String,
    val onDeviceStatus: String,
    val latencyMs: Long,
    val prompt: String,
    val modelName: String,
    val responseText: String? = null,
    val responseCharCount: Int? = null,
    val errorClass: String? = null,
    val errorMessage: String? = null,
    val onDeviceCheckStatusErrorClass: String? = null,
    val onDeviceCheckStatusErrorMessage: String? = null,
    val downloadStatus: String? = null,
    val downloadSizeBytes: Long? = null,
    val downloadDurationMs: Long? = null,
    val downloadErrorClass: String? = null,
    val downloadErrorMessage: String? = null,
    val downloadProgressEventCount: Int? = null,
    val inferenceDurationMs: Long? = null,
    val warmupStatus: String? = null,
    val warmupDurationMs: Long? = null,
    val warmupErrorClass: String? = null,
    val warmupErrorMessage: String? = null,
    val success2: Boolean? = null,
    val responseText2: String? = null,
    val responseCharCount2: Int? = null,
    val errorClass2: String? = null,
    val errorMessage2: String? = null,
    val inferenceDurationMs2: Long? = null,
    val deviceManufacturer: String,
    val deviceModel: String,
    val deviceBrand: String,
    val androidSdkInt: Int,
    val androidRelease: String,
    val appVariant: String,
    val appVersion: String
)

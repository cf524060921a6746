/*
 * Bundles record strings with app version details; platform defaults to android.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class GlideTraceUploadRequest(
    val records: List<String>,
    val appVersion: String,
    val appVersionCode: Int,
    val platform: String = "android",
)

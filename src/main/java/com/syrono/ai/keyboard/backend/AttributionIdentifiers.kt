/*
 * The three identifier fields may be null; osVersion, locale and timezone are required, and
 * platform defaults to "android".
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class AttributionIdentifiers(
    val firebaseAppInstanceId: String?,
    val googleAdvertisingId: String?,
    val metaAnonymousId: String?,
    val osVersion: String,
    val locale: String,
    val timezone: String,
    val platform: String = "android"
)

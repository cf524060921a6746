/*
 * Holds a referrer metadata string; androidId is optional and defaults to null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class TrackReferrerParamsRequest(val referrerMetaData: String, val androidId: String? = null)

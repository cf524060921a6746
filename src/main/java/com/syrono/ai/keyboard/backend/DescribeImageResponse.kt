/*
 * Pairs the text with ImageUsageResponse counts in one immutable value.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class DescribeImageResponse(
    val text: String,
    val usageData: ImageUsageResponse
)

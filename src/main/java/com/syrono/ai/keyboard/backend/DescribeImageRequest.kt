/*
 * Bundles an image string with a system prompt into one immutable value.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class DescribeImageRequest(
    val base64Image: String,
    val systemPrompt: String
)

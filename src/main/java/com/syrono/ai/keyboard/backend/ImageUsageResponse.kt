/*
 * Holds two Long image usage totals; @Keep stops shrinkers renaming them.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class ImageUsageResponse(
    val totalImagesUsed: Long,
    val totalImagesUsedInDay: Long
)

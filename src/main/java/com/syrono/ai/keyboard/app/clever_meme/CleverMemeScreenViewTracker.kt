/*
 * Sends one analytics event when the meme screen is viewed, tagging type meme with the plan and
 * both usage counters as they stand when track is called.
 */
package com.syrono.ai.keyboard.app.clever_meme

import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.analytics.Analytics

class CleverMemeScreenViewTracker(
    private val selectedPlan: String,
    private val totalImagesUsed: MutableState<Long>,
    private val totalImagesUsedInDay: MutableState<Long>
) {

    fun track() {
        Analytics.track(
            "CleverVision Screen Viewed",
            mapOf(
                "type" to "meme",
                "clever_type_plan" to selectedPlan,
                "total_images_used" to totalImagesUsed.value,
                "total_images_used_in_day" to totalImagesUsedInDay.value
            )
        )
    }
}

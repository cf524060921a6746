/*
 * Logs an analytics event with the chosen plan and both image counters. It then sets the shared
 * sheet type to Feedback and opens the modal bottom sheet.
 */
package com.syrono.ai.keyboard.app.clever_meme

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.analytics.Analytics

suspend fun showFeedbackBottomSheet(
    selectedPlan: String,
    totalImagesUsed: MutableState<Int>,
    totalImagesUsedInDay: MutableState<Int>,
    modelSheetType: MutableState<ModalSheetType?>,
    modalSheetState: ModalBottomSheetState
) {
    Analytics.track(
        "CleverVision View Feedback Bottom Sheet",
        mapOf(
            "clever_type_plan" to selectedPlan,
            "total_images_used" to totalImagesUsed.value,
            "total_images_used_in_day" to totalImagesUsedInDay.value,
        )
    )
    // This is set before show() so the sheet opens with feedback content rather than the previous
    // type. show() suspends until the sheet finishes opening.
    modelSheetType.value = ModalSheetType.Feedback
    modalSheetState.show()
}

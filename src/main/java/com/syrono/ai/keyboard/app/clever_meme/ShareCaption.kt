/*
 * Shares the current caption with a screenshot. It logs an analytics event, asks the screenshot
 * state to capture, waits, and then passes the captured bitmap and the caption to shareBitmap.
 */
package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap

import com.syrono.ai.keyboard.analytics.Analytics
import com.selletra.screenshot.ScreenshotState

import kotlinx.coroutines.delay

internal suspend fun shareCaption(
    selectedPlan: String?,
    totalImagesUsed: MutableState<Int?>,
    totalImagesUsedInDay: MutableState<Int?>,
    screenshotState: ScreenshotState,
    context: Context,
    captionText: MutableState<String?>
) {
    // A null plan or usage count goes into the event as a null value rather than being left out.
    val properties = mapOf(
        "type" to "caption",
        "clever_type_plan" to selectedPlan,
        "total_images_used" to totalImagesUsed.value,
        "total_images_used_in_day" to totalImagesUsedInDay.value,
    )
    Analytics.track(
        eventName = "CleverVision Share",
        props = properties,
    )
    // If no callback is set, nothing is captured, and the bitmap read below is whatever
    // bitmapState already holds.
    screenshotState.callback?.invoke()
    // Give the screenshot time to be captured before reading it
    delay(300)
    // If no bitmap is present after the wait, nothing is shared. A null caption is sent as empty
    // text.
    screenshotState.bitmapState.value?.let { img ->
        shareBitmap(
            bitmap =  img.asImageBitmap().asAndroidBitmap(),
            text = captionText.value ?: "",
            context = context
        )
    }
}

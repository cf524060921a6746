/*
 * Shares the meme by triggering a screenshot, waiting 300 ms, then sending the captured bitmap
 * together with the meme text, or an empty string if there is none.
 */
package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.syrono.ai.keyboard.analytics.Analytics
import com.selletra.screenshot.ScreenshotState
import kotlinx.coroutines.delay

internal suspend fun shareMeme(selectedPlan: String, screenshotState: ScreenshotState, context: Context, memeText: MutableState<String?>) {
    Analytics.track("CleverVision Share", mapOf("type" to "meme", "clever_type_plan" to selectedPlan))
    screenshotState.callback?.invoke()
    // Gives the screenshot callback time to fill bitmapState. If no bitmap has arrived by then,
    // nothing is shared.
    delay(300)
    val bitmapState = screenshotState.bitmapState.value as Bitmap?
    val imageBitmap: ImageBitmap? = bitmapState?.asImageBitmap()
    if (imageBitmap != null) {
        imageBitmap.asAndroidBitmap().shareBitmap(memeText.value ?: "", context)
    }
}

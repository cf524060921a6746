/* Stand-in for the Compose screenshot library (com.selletra.screenshot), which the registry doesn't serve: the tree holds
 * only its captureScreenshot (src/main/java/com/selletra/screenshot/ScreenshotBoxKt.kt); this adds the state, the box
 * and the result type its callers (clever_meme) use. The box records its bounds in the window; the state's callback
 * captures that region into bitmapState. */
package com.selletra.screenshot

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView

/** The outcome of one capture. */
sealed class ImageResult {
    data class Success(val data: Bitmap) : ImageResult()
    data class Error(val exception: Exception) : ImageResult()
}

/** Holds the last capture; [callback] (set by [ScreenshotBox]) starts a new one. */
class ScreenshotState {
    val imageState: MutableState<ImageResult?> = mutableStateOf(null)
    val bitmapState: MutableState<Bitmap?> = mutableStateOf(null)
    var callback: (() -> Unit)? = null

    /** A failure keeps the previous bitmap. */
    fun onImageResult(result: ImageResult) {
        imageState.value = result
        if (result is ImageResult.Success) {
            bitmapState.value = result.data
        }
    }
}

/** Shows [content]; [screenshotState]'s callback captures what it drew. */
@Composable
fun ScreenshotBox(
    modifier: Modifier = Modifier,
    screenshotState: ScreenshotState,
    content: @Composable () -> Unit,
) {
    val view = LocalView.current
    val boundsState = remember { mutableStateOf<Rect?>(null) }
    DisposableEffect(screenshotState, view) {
        screenshotState.callback = { captureScreenshot(boundsState, view, screenshotState) }
        onDispose { screenshotState.callback = null }
    }
    Box(modifier = modifier.onGloballyPositioned { boundsState.value = it.boundsInWindow() }) {
        content()
    }
}

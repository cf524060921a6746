package com.selletra.screenshot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toAndroidRect
import android.graphics.Rect as AndroidRect

/**
 * Function that initiates capturing data according to a Rectangular region on the screen.
 *
 * Nothing is captured when no bounds are set yet or when the width or height of the bounds is zero.
 *
 * For `API < 26` the view is drawn into a bitmap with the size of the bounds, translated by the
 * left and top of the bounds.
 *
 * For `API >= 26` the region is copied from the window with [PixelCopy], failures are reported
 * as [ImageResult.Error].
 * */
internal fun captureScreenshot(
    boundsState: MutableState<Rect?>,
    view: View,
    state: ScreenshotState
) {
    // Bounds that are not set yet, and zero-sized bounds below, return without calling
    // onImageResult, so the state gets no result for this request.
    val bounds = boundsState.value ?: return

    val rectWidth = bounds.right - bounds.left
    val rectHeight = bounds.bottom - bounds.top

    if (rectWidth == 0f || rectHeight == 0f) {
        return
    }

    /*
    * Receives the result of this capture request
    * */
    val onResult: (ImageResult) -> Unit = { imageResult ->
        state.onImageResult(imageResult)
    }

    try {
        // toInt truncates, so 120.7 becomes 120. A width or height below 1 passes the zero check
        // but truncates to 0; createBitmap then throws, and the catch reports it as
        // ImageResult.Error.
        val rectWidthInt = rectWidth.toInt()
        val rectHeightInt = rectHeight.toInt()

        /*
         * Create bitmap we are going to draw content to or pass as parameter of PixelCopy
         * */
        val bitmap =
            Bitmap.createBitmap(
                rectWidthInt,
                rectHeightInt,
                Bitmap.Config.ARGB_8888
            )

        // The PixelCopy request that takes a Window needs API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Throws ClassCastException when the view's context is not an Activity itself; the
            // catch turns that into ImageResult.Error.
            val window = (view.context as Activity).window

            val srcRect: AndroidRect = bounds.toAndroidRect()

            // The copy is asynchronous: this function returns before the result arrives, and the
            // listener runs later on the main thread through the main-looper Handler.
            PixelCopy.request(
                window,
                srcRect,
                bitmap,
                { copyResult: Int ->

                    when (copyResult) {

                        PixelCopy.SUCCESS -> {
                            onResult(ImageResult.Success(bitmap))
                        }

                        PixelCopy.ERROR_DESTINATION_INVALID -> {
                            onResult(
                                ImageResult.Error(
                                    Exception(
                                        "The destination isn't a valid copy target. " +
                                            "If the destination is a bitmap this can occur if the bitmap is " +
                                            "too large for the hardware to copy to." +
                                            " It can also occur if the destination has been destroyed"
                                    )
                                )
                            )
                        }

                        PixelCopy.ERROR_SOURCE_INVALID -> {
                            onResult(
                                ImageResult.Error(
                                    Exception(
                                        "It is not possible to copy from the source." +
                                            " This can happen if the source is hardware-protected or destroyed."
                                    )
                                )
                            )
                        }

                        PixelCopy.ERROR_SOURCE_NO_DATA -> {
                            onResult(
                                ImageResult.Error(
                                    Exception(
                                        "The source has nothing to copy from." +
                                            " When the source is a Surface this means that no" +
                                            " buffers have been queued yet. Wait for the source to produce a " +
                                            "frame and try again."
                                    )
                                )
                            )
                        }

                        PixelCopy.ERROR_TIMEOUT -> {
                            onResult(
                                ImageResult.Error(
                                    Exception(
                                        "A timeout occurred while trying to acquire a buffer from the" +
                                            " source to copy from."
                                    )
                                )
                            )
                        }

                        else -> {
                            onResult(
                                ImageResult.Error(
                                    Exception(
                                        "The pixel copy request failed with an unknown error."
                                    )
                                )
                            )
                        }
                    }
                },
                Handler(Looper.getMainLooper())
            )
        } else {
            // Shifts drawing so the bounds' top-left lands at the bitmap origin, e.g. bounds at
            // (40, 100) put view pixel (40, 100) at (0, 0); content outside the bitmap is clipped.
            val canvas = Canvas(bitmap).apply {
                /*
                 * To draw only required bounds in ViewGroup we need to translate minus left and top offset
                 * */
                translate(-bounds.left, -bounds.top)
            }

            view.draw(canvas)
            // Detaches the bitmap so later use of this canvas cannot draw into the bitmap handed
            // out as the result.
            canvas.setBitmap(null)
            onResult(ImageResult.Success(bitmap))
        }
    } catch (e: Exception) {
        // Only failures thrown before or while the request is made end up here; PixelCopy failures
        // arrive as result codes in the listener instead.
        onResult(ImageResult.Error(e))
    }
}

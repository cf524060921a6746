/*
 * Resizes the overlay's crop window during a pinch, to a box centred on the gesture focus whose
 * width and height equal the current finger spans. The box is applied only when it fits the
 * handler's limits.
 */
package com.canhub.cropper

import android.view.ScaleGestureDetector

class CropOverlayViewScaleListener(
    val overlayView: CropOverlayView,
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val rect = overlayView.mCropWindowHandler.rect

        val x = detector.focusX
        val y = detector.focusY
        // Half-spans are measured from the focus. For example, focus (100,100) with spans 40 by 60
        // gives the rect (80,70,120,130).
        val diffY = detector.currentSpanY / 2
        val diffX = detector.currentSpanX / 2

        val left = x - diffX
        val top = y - diffY
        val right = x + diffX
        val bottom = y + diffY

        val handler = overlayView.mCropWindowHandler
        // Apply the new window only when it stays inside the allowed crop bounds.
        if (left < right &&
            top <= bottom &&
            left >= 0 &&
            right <= handler.mMaxCropWindowWidth.coerceAtMost(handler.mMaxCropResultWidth / handler.mScaleFactorWidth) &&
            top >= 0 &&
            bottom <= handler.mMaxCropWindowHeight.coerceAtMost(handler.mMaxCropResultHeight / handler.mScaleFactorHeight)
        ) {
            rect.set(left, top, right, bottom)
            handler.rect = rect
            overlayView.invalidate()
        }
        // Returns true even when the rect was rejected, so each scale event counts as handled.
        return true
    }
}

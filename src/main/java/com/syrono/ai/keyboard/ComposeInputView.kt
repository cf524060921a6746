package com.syrono.ai.keyboard

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import timber.log.Timber

/**
 * Input view hosting the IME UI composition.
 */
class ComposeInputView(
    private val service: FlorisImeService,
) : AbstractComposeView(service) {
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, so a cancel is only sent while a
     * gesture is open.
     */
    private var isInTouchSequence = false

    override fun getAccessibilityClassName() = "com.syrono.ai.keyboard.FlorisImeService\$ComposeInputView"

    init {
        isHapticFeedbackEnabled = true
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    @Composable
    override fun Content() {
        service.ImeUiWrapper()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs after super, so the view is already attached when the window layout is updated.
        service.updateSoftInputWindowLayoutParameters()
    }

    /**
     * Cancel any ongoing touch sequence by dispatching a cancel event.
     */
    fun cancelOngoingTouchIfNeeded() {
        if (isInTouchSequence) {
            // Cleared before dispatching, so it stays false even if the dispatch below fails.
            isInTouchSequence = false
            try {
                // Dispatch a cancel event to gracefully end any ongoing touch sequence
                val cancelEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL,
                    0f,
                    0f,
                    0
                )
                // A cancel carries no meaningful position, so coordinates and meta state are zero.
                dispatchTouchEvent(cancelEvent)
                cancelEvent.recycle()
            } catch (e: Exception) {
                Timber.w(e, "Failed to dispatch cancel event during cleanup")
            }
        }
    }

    override fun onDetachedFromWindow() {
        // A gesture cannot outlive detachment, so no cancel is sent for it later.
        isInTouchSequence = false
        super.onDetachedFromWindow()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Null events are reported as unhandled.
        if (event == null) return false
        
        // Track touch sequences to handle stale input channels gracefully
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> isInTouchSequence = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isInTouchSequence = false
        }
        
        // Any exception from the normal dispatch is logged, the open gesture is reset and the
        // event counts as unhandled.
        return try {
            super.dispatchTouchEvent(event)
        } catch (e: Exception) {
            Timber.w(e, "Exception in dispatchTouchEvent, possibly stale input channel")
            isInTouchSequence = false
            // Return false to indicate the event wasn't handled
            // This prevents the crash from propagating
            false
        }
    }
}

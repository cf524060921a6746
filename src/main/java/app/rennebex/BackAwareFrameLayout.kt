/*
 * Wraps a FrameLayout so that an optional onBack handler receives Back presses and an optional
 * onTouch handler sees every touch before normal dispatch. Back keys are consumed in
 * dispatchKeyEvent. On API 33+ the view also registers an overlay-priority back callback when
 * attached and unregisters it when detached, and backCallback links those two steps.
 */
package app.rennebex

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

// FrameLayout that intercepts the system Back key and reports touches.
// On API 33+ it also registers an OnBackInvokedCallback while attached to a window.
internal class BackAwareFrameLayout(
    context: Context,
    private val onBack: (() -> Unit)?,
    private val onTouch: ((MotionEvent) -> Unit)?,
) : FrameLayout(context) {

    /**
     * Set only after a successful registration and cleared on detach; while it is null, detach has
     * nothing to unregister.
     */
    private var backCallback: Any? = null

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (onBack != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Fires onBack only on a non-canceled UP, so each press calls it once.
            if (event.action == KeyEvent.ACTION_UP && !event.isCanceled) onBack.invoke()
            return true // swallow both DOWN and UP
        }
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // onTouch runs before super, so it sees the event even when a child consumes it.
        onTouch?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (onBack == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val dispatcher = findOnBackInvokedDispatcher() ?: return
        val callback = OnBackInvokedCallback { onBack.invoke() }
        runCatching {
            dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback)
        }.onSuccess { backCallback = callback }
    }

    override fun onDetachedFromWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val prev = backCallback as? OnBackInvokedCallback
            if (prev != null) {
                // Cleared first, so a later detach does not try to unregister again.
                backCallback = null
                runCatching { findOnBackInvokedDispatcher()?.unregisterOnBackInvokedCallback(prev) }
            }
        }
        super.onDetachedFromWindow()
    }
}

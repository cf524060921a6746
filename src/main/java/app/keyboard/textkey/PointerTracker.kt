package app.keyboard.textkey

import app.gesture.SwipeEvent

/** Gets the swipes a SwipeDetector recognises; returns true when it used the swipe. */
fun interface PointerTracker {
    fun onSwipe(event: SwipeEvent): Boolean
}

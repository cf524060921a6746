/*
 * Defines callbacks for positions, suspending pointer-data handling, and reset.
 */
package app.gesture;

public interface GestureListener {
    void onEvent(Position pos);
    Object handle(PointerData data, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    void reset();
}

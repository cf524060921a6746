package app.gesture;

/**
 * Input callbacks for one gesture; handle reports its result through the given continuation.
 */
public interface GestureListener {
    void onEvent(Position pos);
    Object handle(PointerData data, ListenerLaunchContinuation continuation);
    void reset();
}

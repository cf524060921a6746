package app.gesture;

/**
 * Only up and move are distinguished; there is no down constant.
 */
public enum TouchAction {
    TOUCH_UP,
    TOUCH_MOVE;

    private static final Qb.a_2 ENTRIES = android.support.v4.media.session.a_2.N(values());
}

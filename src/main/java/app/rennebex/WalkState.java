package app.rennebex;

/** Remembered-node handling for a UI update. */
public enum WalkState {
    REMEMBERED, WALK, LOST, UNKNOWN;
    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final Qb.a_2 entries = android.support.v4.media.session.a_2.N(values());
}

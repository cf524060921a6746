package app.rennebex;

public enum HorizontalSide {
    LEFT,
    RIGHT;

    /**
     * Built once from values(), so it follows declaration order: LEFT, then RIGHT.
     */
    private static final Qb.a_2 $ENTRIES = android.support.v4.media.session.a_2.N(values());

    private HorizontalSide() {
    }
}

package app.keyboard.textkey;

public enum SpaceType {
    NONE,
    GAP,
    SPACE_CLONE;

    /**
     * Built once from values(), which lists constants in declaration order.
     */
    private static final Qb.a_2 $ENTRIES = android.support.v4.media.session.a_2.N(values());

    private SpaceType() {
    }
}

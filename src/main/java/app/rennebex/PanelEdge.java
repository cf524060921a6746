package app.rennebex;

/** Which screen edge the sheet sits against for its position setting. */
public enum PanelEdge {
    SIDES, BOTTOM;
    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final Qb.a_2 entries = android.support.v4.media.session.a_2.N(values());
}

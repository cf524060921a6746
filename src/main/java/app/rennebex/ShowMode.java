package app.rennebex;

/** How the sheet changes visibility. */
public enum ShowMode {
    SHOW, HIDE, KEEP;
    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final Qb.a_2 entries = android.support.v4.media.session.a_2.N(values());
}

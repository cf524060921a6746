package app.rennebex;

/** The distinct restriction causes. */
public enum RestrictionKind {
    PERM, LIMIT, IDLE, REC, PROC, ERROR;
    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final Qb.a_2 entries = android.support.v4.media.session.a_2.N(values());
}

package app.rennebex;

/** Whether the last paste landed, was rejected, or was deferred. */
public enum PasteResult {
    PASTED,
    NOT_PASTED,
    DEFERRED;
    /**
     * Follows declaration order: PASTED, NOT_PASTED, then DEFERRED.
     */
    private static final Qb.a_2 entries = android.support.v4.media.session.a_2.N(values());
}

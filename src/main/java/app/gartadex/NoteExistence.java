package app.gartadex;

public enum NoteExistence {
    EMPTY,
    EXISTING;

    /**
     * entries is built from values(), which lists EMPTY first, then EXISTING.
     */
    private static final Qb.a_2 entries = android.support.v4.media.session.a_2.N(values());
}

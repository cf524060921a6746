package app.gesture;

/**
 * ENTRIES is built from values(), so it follows the declaration order.
 */
public enum DecodeMode {
    DECODE,
    SWALLOW,
    OFF;

    private static final Qb.a_2 ENTRIES = android.support.v4.media.session.a_2.N(values());
}

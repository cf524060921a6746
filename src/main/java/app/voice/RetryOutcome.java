package app.voice;

/**
 * Three retry outcomes. Reordering the constants changes their ordinal values.
 */
public enum RetryOutcome {
    SHOW_RETRY,
    PARK,
    DROP;

    private static final Qb.a_2 ENTRIES = android.support.v4.media.session.a_2.N(values());
}

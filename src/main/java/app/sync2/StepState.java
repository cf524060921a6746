package app.sync2;

/**
 * Declaration order sets the ordinals. Reordering changes any ordinal-based lookups.
 */
public enum StepState {
    WAITING,
    RUNNING,
    DONE,
    FAILED;

    private static final Qb.a_2 $ENTRIES = android.support.v4.media.session.a_2.N(values());
}

package app.voice;

/**
 * Five field statuses. Reordering the constants changes their ordinal values.
 */
public enum FieldStatus {
    DELIVER,
    EXPIRED,
    SECRET_FIELD,
    OTHER_FIELD,
    UNIDENTIFIED;

    private static final Qb.a_2 ENTRIES = android.support.v4.media.session.a_2.N(values());
}

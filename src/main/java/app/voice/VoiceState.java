package app.voice;

/**
 * Voice session phases. Reordering the constants changes their ordinal values.
 */
public enum VoiceState {
    RECORDING,
    LOADING,
    ERROR,
    RESULT;

    private static final Qb.a_2 ENTRIES = android.support.v4.media.session.a_2.N(values());
}

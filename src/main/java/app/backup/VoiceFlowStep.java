package app.backup;

import Qb.EnumEntries;

public enum VoiceFlowStep {
    NONE,
    PROMPT_IN_FRONT,
    LEFT,
    SHOW_RECORDER,
    FIELD_DROPPED;

    /**
     * Reordering constants changes their ordinals and the order of ENTRIES.
     */
    private static final EnumEntries ENTRIES = android.support.v4.media.session.a_2.N(values());
}

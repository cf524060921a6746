/*
 * Five named states, with a cached entries list built from values() in declared order.
 */
package app.backup;

import kotlin.enums.EnumEntries;

public enum VoiceFlowStep {
    NONE,
    PROMPT_IN_FRONT,
    LEFT,
    SHOW_RECORDER,
    FIELD_DROPPED;

    private static final EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

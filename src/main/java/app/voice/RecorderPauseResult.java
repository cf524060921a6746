/*
 * Results a recorder pause request can report: paused, already paused, no recorder, or refused.
 */
package app.voice;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecorderPauseResult {
    PAUSED,
    ALREADY_PAUSED,
    NO_RECORDER,
    REFUSED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(RecorderPauseResult.values());

    private RecorderPauseResult() {
    }
}

/*
 * Three possible choices for a clip: send it, skip it, or decode it.
 */
package app.voice;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SendDecision {
    SEND,
    SKIP,
    DECODE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(SendDecision.values());

    private SendDecision() {
    }
}

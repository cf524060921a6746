/*
 * Enumerates three retry outcomes and caches their entries list.
 */
package app.voice;

public enum RetryOutcome {
    SHOW_RETRY,
    PARK,
    DROP;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

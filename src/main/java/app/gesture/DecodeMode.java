/*
 * Defines three decode modes and keeps their entries in a static list.
 */
package app.gesture;

public enum DecodeMode {
    DECODE,
    SWALLOW,
    OFF;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

/*
 * Enumerates five field statuses and caches their entries list from values().
 */
package app.voice;

public enum FieldStatus {
    DELIVER,
    EXPIRED,
    SECRET_FIELD,
    OTHER_FIELD,
    UNIDENTIFIED;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

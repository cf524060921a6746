/*
 * Lists five states a dictionary pack can be in, with a cached entries list.
 */
package app.autocorrect;

public enum DictionaryPackStatus {
    PRESENT,
    DOWNLOADED,
    FAILED,
    DISABLED,
    NO_PACK;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

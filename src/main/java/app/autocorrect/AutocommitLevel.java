/*
 * Declares three autocommit levels and caches an entries list built from values().
 */
package app.autocorrect;

public enum AutocommitLevel {
    CONSERVATIVE,
    NORMAL,
    AGGRESSIVE;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

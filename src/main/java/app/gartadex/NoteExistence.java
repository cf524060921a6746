/*
 * Two states, EMPTY or EXISTING; entries is built once from values().
 */
package app.gartadex;

public enum NoteExistence {
    EMPTY,
    EXISTING;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

/*
 * Four kinds of suggestion, with a cached entries list.
 */
package app.autocorrect;

public enum SuggestionKind {
    AUTOCORRECT,
    AUTOCOMPLETE,
    NEXT_WORD,
    EMOJI;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

package app.autocorrect;

public enum SuggestionKind {
    AUTOCORRECT,
    AUTOCOMPLETE,
    NEXT_WORD,
    EMOJI;

    private static final enums.EntryList entries = android.support.v4.media.session.a_2.N(values());
}

package app.autocorrect;

public enum DictionaryPackStatus {
    PRESENT,
    DOWNLOADED,
    FAILED,
    DISABLED,
    NO_PACK;

    private static final enums.EntryList entries = android.support.v4.media.session.a_2.N(values());
}

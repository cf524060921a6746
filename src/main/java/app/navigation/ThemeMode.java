package app.navigation;

public enum ThemeMode {
    LIGHT("light"),
    DARK("dark");

    private static final enums.EntryList ENTRIES = android.support.v4.media.session.a_2.N(values());
    /**
     * Each constant keeps a lowercase string id; DARK, for example, holds "dark".
     */
    private final String id;

    ThemeMode(String str) {
        this.id = str;
    }
}

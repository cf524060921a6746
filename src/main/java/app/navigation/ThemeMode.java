/*
 * Two theme modes, each holding a lowercase string id; ENTRIES lists them in declaration order.
 */
package app.navigation;

public enum ThemeMode {
    LIGHT("light"),
    DARK("dark");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String id;

    ThemeMode(String id) {
        this.id = id;
    }
}

package app.rennebex;

/** How the sheet changes visibility. */
public enum ShowMode {
    SHOW, HIDE, KEEP;
    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

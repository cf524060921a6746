package app.rennebex;

/** Which screen edge the sheet sits against for its position setting. */
public enum PanelEdge {
    SIDES, BOTTOM;
    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

package app.rennebex;

/** Remembered-node handling for a UI update. */
public enum WalkState {
    REMEMBERED, WALK, LOST, UNKNOWN;
    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

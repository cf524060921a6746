package app.rennebex;

/** Whether the last paste landed, was rejected, or was deferred. */
public enum PasteResult {
    PASTED,
    NOT_PASTED,
    DEFERRED;
    /**
     * Follows declaration order: PASTED, NOT_PASTED, then DEFERRED.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

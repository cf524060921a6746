package app.rennebex;

/** The change that scheduled a foreground-window check. */
public enum TriggerKind {
    TAP, PANE, KEYBOARD_HIDDEN;
    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

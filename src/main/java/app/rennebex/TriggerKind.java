package app.rennebex;

/** The change that scheduled a foreground-window check. */
public enum TriggerKind {
    TAP, PANE, KEYBOARD_HIDDEN;
    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final Qb.a_2 entries = android.support.v4.media.session.a_2.N(values());
}

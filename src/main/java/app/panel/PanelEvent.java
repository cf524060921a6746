package app.panel;

public enum PanelEvent {

    SHOW,

    PANEL_GONE,

    SUPERSEDED;

    /**
     * Built from values(), so it follows declaration order; reordering constants also changes the
     * ordinals PanelEventMapping relies on.
     */
    private static final Qb.a_2 entries = android.support.v4.media.session.a_2.N(values());

    public static final AutocorrectLevel Companion = new AutocorrectLevel();
};

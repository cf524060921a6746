/*
 * Three panel lifecycle events. It holds Kotlin enum entries built from values() and a static
 * Companion field.
 */
package app.panel;

public enum PanelEvent {

    SHOW,

    PANEL_GONE,

    SUPERSEDED;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static final AutocorrectLevel Companion = new AutocorrectLevel();
};

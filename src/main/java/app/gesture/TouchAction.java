/*
 * Defines two touch action kinds and keeps their entries in a static list.
 */
package app.gesture;

public enum TouchAction {
    TOUCH_UP,
    TOUCH_MOVE;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

/*
 * Lists eight directions in clockwise order starting at UP_LEFT, with their entries kept
 * statically.
 */
package app.gesture;

public enum SwipeDirection {
    UP_LEFT,
    UP,
    UP_RIGHT,
    RIGHT,
    DOWN_RIGHT,
    DOWN,
    DOWN_LEFT,
    LEFT;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

/*
 * Three space kinds whose ordinals, NONE 0, GAP 1 and SPACE_CLONE 2, index KeyboardKeyMapping
 * tables.
 */
package app.keyboard.textkey;

public enum SpaceType {
    NONE,
    GAP,
    SPACE_CLONE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private SpaceType() {
    }
}

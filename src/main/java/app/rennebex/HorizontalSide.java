/*
 * Enum with the two values LEFT and RIGHT, with $ENTRIES holding them as EnumEntries.
 */
package app.rennebex;

public enum HorizontalSide {
    LEFT,
    RIGHT;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private HorizontalSide() {
    }
}

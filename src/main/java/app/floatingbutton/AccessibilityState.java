/*
 * Three ordered states, LOCKED, PENDING and ON, with a cached Kotlin entries list.
 */
package app.floatingbutton;



public enum AccessibilityState {
    LOCKED,
    PENDING,
    ON;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

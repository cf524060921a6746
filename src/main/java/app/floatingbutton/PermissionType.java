/*
 * Two permission kinds, OVERLAY and ACCESSIBILITY, with a cached Kotlin entries list.
 */
package app.floatingbutton;



public enum PermissionType {
    OVERLAY,
    ACCESSIBILITY;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

/*
 * Lists three outcomes of a permission request, dismissed, denied and permanent; the entries field
 * holds them in declaration order.
 */
package app.navigation;

import kotlin.enums.EnumEntries;

public enum PermissionOutcome {
    DISMISSED,
    DENIED,
    PERMANENT;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final PermissionResultCompanion Companion = new PermissionResultCompanion();

    private PermissionOutcome() {
    }
}

package app.navigation;

import kotlin.enums.EnumEntries;

/**
 * Reordering constants changes ordinal() and the order of values().
 */
public enum PermissionOutcome {
    DISMISSED,
    DENIED,
    PERMANENT;

    private static final EnumEntries entries = android.support.v4.media.session.a_2.N(values());
    public static final PermissionResultCompanion Companion = new PermissionResultCompanion();

    private PermissionOutcome() {
    }
}

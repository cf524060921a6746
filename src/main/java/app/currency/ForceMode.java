/*
 * Enum of three modes with a cached entries list and an empty companion object.
 */
package app.currency;


public enum ForceMode {
    FORCE_OFF,
    FORCE_ON,
    DYNAMIC_ON_OFF;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final EnumCompanion Companion = new EnumCompanion();

    ForceMode() {
    }
}

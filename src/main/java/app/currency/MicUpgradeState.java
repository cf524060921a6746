/*
 * Enum of four states whose declaration order fixes ordinals, from NONE at 0 to MIC_PERMISSION at
 * 3.
 */
package app.currency;


public enum MicUpgradeState {
    NONE,
    UPGRADE,
    ENABLE,
    MIC_PERMISSION;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    MicUpgradeState() {
    }
}

/*
 * Enumerates six hand-over states; the entries field holds them in declaration order.
 */
package app.navigation;

import kotlin.enums.EnumEntries;

public enum HandOverStage {
    HAND_OVER_LOCKED,
    HAND_OVER_REFUSED,
    HAND_OVER_KEYGUARD,
    HAND_OVER_CHECK,
    UPGRADE,
    RECORD;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private HandOverStage() {
    }
}

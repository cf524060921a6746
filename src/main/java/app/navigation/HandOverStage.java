package app.navigation;

import kotlin.enums.EnumEntries;

/**
 * Reordering constants changes ordinal() and the order of values().
 */
public enum HandOverStage {
    HAND_OVER_LOCKED,
    HAND_OVER_REFUSED,
    HAND_OVER_KEYGUARD,
    HAND_OVER_CHECK,
    UPGRADE,
    RECORD;

    private static final EnumEntries entries = android.support.v4.media.session.a_2.N(values());

    private HandOverStage() {
    }
}

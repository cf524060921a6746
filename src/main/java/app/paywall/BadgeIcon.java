package app.paywall;

import kotlin.enums.EnumEntries;

public enum BadgeIcon {
    FILLED,
    BELL,
    LOCK;

    /**
     * Set once from values() when the enum class is initialised.
     */
    private static final EnumEntries entries;

    static {
        BadgeIcon[] values = values();
        entries = android.support.v4.media.session.a_2.N(values);
    }

    BadgeIcon() {
    }
}

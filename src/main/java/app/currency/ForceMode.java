package app.currency;

import app.util.enums.EntryList;
import android.support.v4.media.session.a_2;

/**
 * Three force modes with a shared Companion. The entries are built once.
 */
public enum ForceMode {
    FORCE_OFF,
    FORCE_ON,
    DYNAMIC_ON_OFF;

    private static final EntryList entries = a_2.N(values());
    public static final EnumCompanion Companion = new EnumCompanion();

    ForceMode() {
    }
}

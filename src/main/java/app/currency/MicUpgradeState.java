package app.currency;

import app.util.enums.EntryList;
import android.support.v4.media.session.a_2;

/**
 * Four mic upgrade states. The entries list is built once from values().
 */
public enum MicUpgradeState {
    NONE,
    UPGRADE,
    ENABLE,
    MIC_PERMISSION;

    private static final EntryList entries = a_2.N(values());

    MicUpgradeState() {
    }
}

package app.clip.mode;

import Qb.EnumEntries;
import android.support.v4.media.session.a_2;

/**
 * Each constant carries a fixed lowercase string; NONE maps to "none", never null.
 */
public enum PanelType {
    NONE("none"),
    CONTROL("control"),
    BANNER("banner"),
    NATIVE("native");

    private static final EnumEntries $ENTRIES = a_2.N(values());
    public static final PanelTypeCompanion Companion = new PanelTypeCompanion();
    private final String value;

    PanelType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}

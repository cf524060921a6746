/*
 * Lists four panel kinds, each paired with a lowercase string returned by getValue, such as
 * CONTROL giving "control"; declaration order fixes their ordinals.
 */
package app.clip.mode;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PanelType {
    NONE("none"),
    CONTROL("control"),
    BANNER("banner"),
    NATIVE("native");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final PanelTypeCompanion Companion = new PanelTypeCompanion();
    private final String value;

    PanelType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}

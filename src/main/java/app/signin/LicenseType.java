/*
 * License kinds, each tied to a raw string value; the value for NONE is empty.
 */
package app.signin;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LicenseType {
    FREE("free"),
    PREMIUM("premium"),
    API_KEY("api_key"),
    NONE("");

    private final String value;

    LicenseType(String str) {
        this.value = str;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final PlanLookup Companion = PlanLookup.INSTANCE;

    /**
     * Parsing is handed entirely to PlanLookup, so the result for an unknown string is whatever it
     * returns.
     */
    public static LicenseType fromRawValue(String rawValue) {
        return PlanLookup.fromRawValue(rawValue);
    }

    public final String getValue() {
        return this.value;
    }
}

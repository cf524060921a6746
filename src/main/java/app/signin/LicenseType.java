package app.signin;

import Qb.EnumEntries;
import android.support.v4.media.session.a_2;

/**
 * Each constant carries its stored string form. NONE maps to the empty string.
 */
public enum LicenseType {
    FREE("free"),
    PREMIUM("premium"),
    API_KEY("api_key"),
    NONE("");

    private final String value;

    LicenseType(String str) {
        this.value = str;
    }

    private static final EnumEntries entries = a_2.N(values());
    public static final PlanLookup Companion = new PlanLookup();

    public final String getValue() {
        return this.value;
    }
}

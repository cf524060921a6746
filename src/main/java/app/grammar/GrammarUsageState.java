package app.grammar;

import enums.EntryList;

public enum GrammarUsageState {
    NEVER_USED("never_used"),
    IDLE("idle");

    private static final EntryList $ENTRIES = android.support.v4.media.session.a_2.N(values());
    /**
     * The string sent to analytics, kept separate from the constant's name.
     */
    private final String analyticsValue;

    GrammarUsageState(String str) {
        this.analyticsValue = str;
    }

    public final String getAnalyticsValue() {
        return this.analyticsValue;
    }
}

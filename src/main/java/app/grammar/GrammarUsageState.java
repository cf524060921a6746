/*
 * Lists two grammar usage states, each with the lowercase string getAnalyticsValue returns; IDLE
 * gives "idle".
 */
package app.grammar;

import kotlin.enums.EnumEntries;

public enum GrammarUsageState {
    NEVER_USED("never_used"),
    IDLE("idle");

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String analyticsValue;

    GrammarUsageState(String analyticsValue) {
        this.analyticsValue = analyticsValue;
    }

    public final String getAnalyticsValue() {
        return this.analyticsValue;
    }
}

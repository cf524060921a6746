/*
 * Defines three reply tones. Each pairs a fixed English value string with a string resource id for
 * its on-screen label; only the label id has a getter.
 */
package app.ui.compose;

import app.backup.StringResources;
import kotlin.enums.EnumEntries;

public enum ReplyTone {
    POSITIVE("Positive", StringResources.clever_reply_tone_positive),
    NEGATIVE("Negative", StringResources.clever_reply_tone_negative),
    NEUTRAL("Neutral", StringResources.clever_reply_tone_neutral);

    /**
     * Built once from values() when the class loads, so it keeps declaration order: POSITIVE,
     * NEGATIVE, NEUTRAL.
     */
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String value;
    private final int labelRes;

    ReplyTone(String value, int labelRes) {
        this.value = value;
        this.labelRes = labelRes;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}

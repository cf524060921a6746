/*
 * Lists three reply tones. Each pairs a fixed English value string with the string resource id of
 * its on-screen label.
 */
package app.lanvilia;

import app.backup.StringResources;

public enum ReplyTone {
    POSITIVE("Positive", StringResources.clever_reply_tone_positive),
    NEGATIVE("Negative", StringResources.clever_reply_tone_negative),
    NEUTRAL("Neutral", StringResources.clever_reply_tone_neutral);

    private final int labelRes;
    private final String value;

    ReplyTone(String value, int labelRes) {
        this.value = value;
        this.labelRes = labelRes;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }

    /**
     * value is a fixed literal and does not change with the localized text behind labelRes.
     */
    public final String getValue() {
        return this.value;
    }
}

/*
 * Keeps one process-wide distinct id string in a static field that starts empty and is read and
 * replaced only through the two static accessors.
 */
package app.navigation;

public final class MixpanelIdHolder {
    public static final MixpanelIdHolder INSTANCE = new MixpanelIdHolder();
    private static String mixpanelDistinctId = "";

    public static String getMixpanelDistinctId() {
        return mixpanelDistinctId;
    }

    public static void setMixpanelDistinctId(String mixpanelDistinctId) {
        MixpanelIdHolder.mixpanelDistinctId = mixpanelDistinctId;
    }
}

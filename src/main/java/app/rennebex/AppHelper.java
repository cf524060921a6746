/*
 * Holds a shared hint for the not-running state, a case-sensitive check that tells whether a text
 * contains any of several substrings, and a launcher for the system App info page of this package.
 * The launcher logs and swallows its own failures, so callers get no error back.
 */
package app.rennebex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import app.backup.StringResources;

public final class AppHelper {
    public static final AppHelper INSTANCE = new AppHelper();

    /**
     * Built once from three StringResources ids and the tag "not_running", and shared by every
     * caller of getNotRunningHint.
     */
    private static final Hint notRunningHint = new Hint(StringResources.fb_hint_not_running_title, StringResources.fb_hint_not_running_body, StringResources.fb_hint_not_running_action, "not_running");

    public static Hint getNotRunningHint() {
        return notRunningHint;
    }

    /**
     * Returns true as soon as one needle matches via contains, and later needles are not checked. An
     * empty needles array gives false.
     */
    public static final boolean containsAny(String text, String... needles) {
        boolean found;
        int length = needles.length;
        int i = 0;
        while (true) {
            if (i < length) {
                String needle = needles[i];
                // Case-sensitive because ignoreCase is false. An empty needle matches any text, so
                // containsAny("abc", "") returns true.
                if (!kotlin.text.StringsKt.contains(text, needle, false)) {
                    i++;
                } else {
                    found = true;
                    break;
                }
            } else {
                found = false;
                break;
            }
        }
        return found;
    }

    public static void openAppSettings(Context context) {
        try {
            // startActivity needs FLAG_ACTIVITY_NEW_TASK when context is not an Activity.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception, for example when no activity handles the action, is logged as a
            // warning and dropped.
            timber.log.Timber.w(new StringBuilder("[RenneBexOemGuide] could not open App info: ").append(e).toString());
        }
    }
}

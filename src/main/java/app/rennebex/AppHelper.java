package app.rennebex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import app.backup.StringResources;

public final class AppHelper {
    public static final AppHelper INSTANCE = new AppHelper();

    /**
     * Built once at class load and returned by reference from every getNotRunningHint call.
     */
    private static final Hint notRunningHint = new Hint(StringResources.fb_hint_not_running_title, StringResources.fb_hint_not_running_body, StringResources.fb_hint_not_running_action, "not_running");

    public static Hint getNotRunningHint() {
        return notRunningHint;
    }

    /**
     * Returns true as soon as one needle matches via contains, and later needles are not checked. An
     * empty needles array gives false.
     */
    public static final boolean containsAny(String $this$containsAny, String... needles) {
        boolean z;
        String[] $this$any$iv = needles;
        int length = $this$any$iv.length;
        int i = 0;
        while (true) {
            if (i < length) {
                String item$iv = $this$any$iv[i];
                if (!kotlin.text.StringsKt.contains($this$containsAny, item$iv, false)) {
                    i++;
                } else {
                    z = true;
                    break;
                }
            } else {
                z = false;
                break;
            }
        }
        return z;
    }

    public static void openAppSettings(Context context) {
        try {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when context
            // is not an Activity.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + context.getPackageName())).addFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures, such as no activity handling the settings intent, are logged and
            // swallowed. Callers get no signal.
            timber.log.Timber.w(new StringBuilder("[RenneBexOemGuide] could not open App info: ").append(e).toString());
        }
    }
}

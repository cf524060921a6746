package app.navigation;

import android.os.Build;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwnerKt;

import com.syrono.ai.keyboard.app.MainActivity;

import e.e_2;

import jc.E_2;

import r0.c_2;

import xb.D_2;

/**
 * One observer for three sources, chosen by kind. 0 receives a ThemeMode, 1 a locale String, any
 * other kind a Boolean.
 */
public final class MainActivityObserver implements D_2 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityObserver(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                MainActivity.setAppTheme(activity, (ThemeMode) obj);
                return;
            case 1:
                MainActivity.applyLocale(activity, (String) obj);
                return;
            default:
                // A null delivered here throws NullPointerException on unboxing. False skips all
                // setup below.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                DisplayCheckCoroutine companion = MainActivity.Companion;
                if (booleanValue) {
                    E_2.A(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new ImeSetupJob(activity, null), 3);
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Before API 28 the content view is made focusable explicitly
                    if (sdkInt < 28) {
                        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                        // findViewById may return null. The focus setup is then skipped, but the
                        // e_2.a call below still runs.
                        if (viewGroup != null) {
                            viewGroup.setFocusable(true);
                            viewGroup.setFocusableInTouchMode(true);
                            // 131072 is FOCUS_BEFORE_DESCENDANTS. The 2 below is
                            // IMPORTANT_FOR_ACCESSIBILITY_NO.
                            viewGroup.setDescendantFocusability(131072);
                            viewGroup.setImportantForAccessibility(2);
                            // The default focus highlight call needs API 26, so inside this branch
                            // it runs only on API 26 and 27.
                            if (sdkInt >= 26) {
                                SystemApis.disableDefaultFocusHighlight(viewGroup);
                            }
                        }
                    }
                    ActivityLambda activityLambda = new ActivityLambda(activity, 1, (byte) 0);
                    e_2.a(activity, new c_2(activityLambda, true, -1026697220));
                }
                return;
        }
    }
}

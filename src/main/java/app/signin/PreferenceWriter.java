package app.signin;

import android.content.SharedPreferences;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.syrono.ai.keyboard.ime.theme.ThemeManager;

/**
 * Single-argument callback. mode picks which lazily resolved object receives the value: 1 the theme manager's
 * current-theme flag, any other the onboarding prefs' revoked-session flag (ServiceFactory builds mode 0). The keyboard
 * branch R8 merged in here is in PreferenceWriterLeftovers.java (out of the build).
 */
public final class PreferenceWriter implements Function1 {
    public final Lazy prefs;
    public final int mode;

    public /* synthetic */ PreferenceWriter(Lazy prefs, int mode) {
        this.mode = mode;
        this.prefs = prefs;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            default: {
                boolean booleanValue = ((Boolean) value).booleanValue();
                OnboardingPrefs onboardingPref = (OnboardingPrefs) prefs.getValue();
                // Each editor fetch is null-checked separately. With no editor the flag is
                // silently dropped, and apply writes asynchronously.
                SharedPreferences.Editor editor = onboardingPref.getEditor();
                if (editor != null) {
                    editor.putBoolean("revokedSessionReported", booleanValue);
                }
                SharedPreferences.Editor editor2 = onboardingPref.getEditor();
                if (editor2 != null) {
                    editor2.apply();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                boolean booleanValue = ((Boolean) value).booleanValue();
                ((ThemeManager) prefs.getValue()).setCurrentThemeFlag(booleanValue);
                return Unit.INSTANCE;
            }
        }
    }
}

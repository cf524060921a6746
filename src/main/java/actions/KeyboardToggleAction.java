package actions;

import app.analytics2.AnalyticsFacade;
import app.lanvilia.AccessibilityHelper;
import app.country.KeyboardStatus;
import app.rennebex.RenneBexAnalytics;

import Jb.B_2;
import Jb.k;

import Kb.C_2;

import android.content.Context;

import j0.W_2;

import java.util.Map;

import Wb.a_2;

/**
 * Handles two settings entries chosen by type: 0 opens keyboard enabling, any other value opens
 * accessibility settings.
 */
public final class KeyboardToggleAction implements a_2 {
    public final Context context;
    public final W_2 enabled;
    public final int type;

    public KeyboardToggleAction(Context context, W_2 mutableState, int i) {
        this.type = i;
        this.context = context;
        this.enabled = mutableState;
    }

    @Override
    public final Object invoke() {
        B_2 unit = B_2.a;
        W_2 mutableState = this.enabled;
        Context context = this.context;
        switch (this.type) {
            case 0:
                RenneBexAnalytics renneBexAnalytics = RenneBexAnalytics.INSTANCE;
                // The state logged as keyboard_enabled is read again below to choose which screen
                // opens.
                Boolean valueOf = Boolean.valueOf(((Boolean) mutableState.getValue()).booleanValue());
                renneBexAnalytics.getClass();
                RenneBexAnalytics.sendEvent("write_anywhere_settings_keyboard_clicked", C_2.Y(new k("keyboard_enabled", valueOf)));
                AnalyticsFacade analyticsFacade = AnalyticsFacade.INSTANCE;
                Map map = C_2.Y(new k("source", "settings_floating_user"));
                analyticsFacade.getClass();
                AnalyticsFacade.trackEvent("clicked_enable_keyboard", map);
                // An already enabled keyboard only needs picking, so the input method picker
                // shows; otherwise input method settings open.
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    KeyboardStatus keyboardStatus = KeyboardStatus.INSTANCE;
                    keyboardStatus.getClass();
                    KeyboardStatus.showInputMethodPicker(context);
                } else {
                    KeyboardStatus keyboardStatus2 = KeyboardStatus.INSTANCE;
                    keyboardStatus2.getClass();
                    KeyboardStatus.openInputMethodSettings(context);
                }
                return unit;
            default:
                AccessibilityHelper accessibilityHelper = AccessibilityHelper.INSTANCE;
                accessibilityHelper.getClass();
                AccessibilityHelper.openAccessibilitySettings(context);
                // The state is reset to false right after opening settings, whatever the user does
                // there.
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}

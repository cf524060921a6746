/*
 * Handles two toggle-style clicks that share one Context and one boolean MutableState. Type 0
 * reports the keyboard-enabled state to both analytics services, then opens the input method
 * picker if the state is true or the input method settings if false. Every other type opens
 * accessibility settings and clears the state to false.
 */
package actions;

import app.analytics2.AnalyticsFacade;
import app.lanvilia.AccessibilityHelper;
import app.country.KeyboardStatus;
import app.rennebex.RenneBexAnalytics;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KeyboardToggleAction implements Function0<Unit> {
    public final Context context;
    /**
     * For type 0 this must hold a non-null Boolean, since it is cast and unboxed twice; that
     * branch only reads it, while the other branch writes false.
     */
    public final MutableState enabled;
    public final int type;

    public KeyboardToggleAction(Context context, MutableState enabled, int type) {
        this.type = type;
        this.context = context;
        this.enabled = enabled;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.enabled;
        Context context = this.context;
        switch (this.type) {
            case 0:
                RenneBexAnalytics renneBexAnalytics = RenneBexAnalytics.INSTANCE;
                Boolean valueOf = Boolean.valueOf(((Boolean) mutableState.getValue()).booleanValue());
                // The event carries the current state, so a true state sends keyboard_enabled true
                // just before showImePicker runs.
                renneBexAnalytics.sendEvent("write_anywhere_settings_keyboard_clicked", Collections.singletonMap("keyboard_enabled", valueOf));
                AnalyticsFacade.INSTANCE.trackEvent("clicked_enable_keyboard", Collections.singletonMap("source", "settings_floating_user"));
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    KeyboardStatus.INSTANCE.showImePicker(context);
                } else {
                    KeyboardStatus.INSTANCE.openImeSettings(context);
                }
                return unit;
            default:
                // The state is cleared only after the settings screen is requested, so observers
                // see false once this call returns.
                AccessibilityHelper.INSTANCE.openAccessibilitySettings(context);
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}

/*
 * Applies a float slider choice when invoked. For the primary preference, and then for the
 * secondary one if present, it logs a slider_preference_change event and writes the value through
 * PrefValue.setValue. At the end it sets the captured boolean state to false. Each preference must
 * be a PrefValue, or the cast fails with a ClassCastException.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import app.analytics2.AnalyticsFacade;
import app.prefs.Pref;
import app.prefs.PrefValue;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class SliderPreferenceChangeAction implements Function0 {
    public final Pref preference;
    public final float value;
    public final String source;
    public final Pref secondaryPreference;
    public final MutableState state;
    public final float secondaryValue;

    public SliderPreferenceChangeAction(Pref preference, float value, String source, Pref secondaryPreference, MutableState state, float secondaryValue) {
        this.preference = preference;
        this.value = value;
        this.source = source;
        this.secondaryPreference = secondaryPreference;
        this.state = state;
        this.secondaryValue = secondaryValue;
    }

    @Override
    public final Object invoke() {
        // String.valueOf on a float always includes a decimal part, so 3 is logged as "3.0" and
        // 0.25 as "0.25". A null source is logged as an empty string.
        AnalyticsFacade.trackEvent("slider_preference_change", MapsKt.mapOf(new Pair("pref_name", this.preference.getKey()), new Pair("value", String.valueOf(this.value)), new Pair("source", this.source != null ? this.source : "")));
        Pref pref = this.preference;
        float newValue = this.value;
        ((PrefValue) pref).setValue(Float.valueOf(newValue), true);
        Pref secondary = this.secondaryPreference;
        if (secondary != null) {
            float newSecondaryValue = this.secondaryValue;
            AnalyticsFacade.trackEvent("slider_preference_change", MapsKt.mapOf(new Pair("pref_name", secondary.getKey()), new Pair("value", String.valueOf(newSecondaryValue)), new Pair("source", this.source != null ? this.source : "")));
            ((PrefValue) secondary).setValue(Float.valueOf(newSecondaryValue), true);
        }
        // Runs after both writes, so it is reached only if neither a cast nor setValue threw.
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}

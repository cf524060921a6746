/*
 * Applies an integer slider choice when invoked. It logs a slider_preference_change event and
 * stores the value in the primary preference, then does the same for an optional secondary
 * preference, and finally sets the captured boolean state to false. Both preferences must be
 * PrefValue instances, because each write casts to it and a different type throws
 * ClassCastException.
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

public final class IntSliderPreferenceChangeAction implements Function0 {
    public final Pref preference;
    public final int value;
    public final String source;
    public final Pref secondaryPreference;
    public final MutableState state;
    public final int secondaryValue;

    public IntSliderPreferenceChangeAction(Pref preference, int value, String source, Pref secondaryPreference, MutableState state, int secondaryValue) {
        this.preference = preference;
        this.value = value;
        this.source = source;
        this.secondaryPreference = secondaryPreference;
        this.state = state;
        this.secondaryValue = secondaryValue;
    }

    @Override
    public final Object invoke() {
        int newValue = this.value;
        // The event is logged before the write. A value of 5 is sent as "5", and a null source is
        // sent as an empty string.
        AnalyticsFacade.trackEvent("slider_preference_change", MapsKt.mapOf(new Pair("pref_name", this.preference.getKey()), new Pair("value", String.valueOf(newValue)), new Pair("source", this.source != null ? this.source : "")));
        Pref pref = this.preference;
        ((PrefValue) pref).setValue(Integer.valueOf(newValue), true);
        Pref secondary = this.secondaryPreference;
        // With no secondary preference, only the primary is logged and written, and the state is
        // still reset afterwards.
        if (secondary != null) {
            int newSecondaryValue = this.secondaryValue;
            AnalyticsFacade.trackEvent("slider_preference_change", MapsKt.mapOf(new Pair("pref_name", secondary.getKey()), new Pair("value", String.valueOf(newSecondaryValue)), new Pair("source", this.source != null ? this.source : "")));
            ((PrefValue) secondary).setValue(Integer.valueOf(newSecondaryValue), true);
        }
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}

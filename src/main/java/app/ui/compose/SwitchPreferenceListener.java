/*
 * Handles a switch toggle. When $enabled is false it does nothing. Otherwise it optionally logs an
 * analytics event, then either forwards the new value to $onChange or writes it straight into the
 * preference.
 */
package app.ui.compose;

import java.util.Map;

import app.analytics2.AnalyticsFacade;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import prefs.Pref;
import prefs.ValuePref;

public final class SwitchPreferenceListener implements Function1<Boolean, Unit> {
    public final boolean $enabled;
    public final boolean $notify;
    public final Pref $pref;
    public final String $source;
    public final Function1 $onChange;

    public SwitchPreferenceListener(boolean z, boolean z2, Pref pref, String str, Function1 function1) {
        this.$enabled = z;
        this.$notify = z2;
        this.$pref = pref;
        this.$source = str;
        this.$onChange = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Boolean bool) {
        if (this.$enabled) {
            if (this.$notify) {
                // The keys are pref_name, value and source; a null $source is sent as an empty
                // string, and $pref must be non-null here.
                Map map = Kb.C_2.Z(new Pair("pref_name", this.$pref.getKey()), new Pair("value", bool), new Pair("source", this.$source != null ? this.$source : ""));
                AnalyticsFacade.trackEvent("switch_preference_change", map);
            }
            Function1 function1 = this.$onChange;
            // With no callback, $pref must be a ValuePref, or the cast in the else branch throws
            // ClassCastException.
            if (function1 != null) {
                function1.invoke(bool);
            } else {
                ((ValuePref) this.$pref).setValue(bool, true);
            }
        }
        return Unit.INSTANCE;
    }
}
